/*
 * Binds chat messages to seven row layouts: a time separator, and for text, image and voice
 * content a left variant for the other party and a right variant for the signed-in user.
 * getItemViewType picks the layout from each message's toState and contentType, and getView
 * inflates or recycles a view of that type, caches its children in a per-type holder and then
 * fills them. Right-hand rows show a send state taken from toState, voice bubbles are sized by
 * their length, and taps go to the three listener interfaces the caller registers through the
 * setters.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.ui.utils.view.ProcessImageView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.DownLoadYuyingService;
import com.jalvatro.yipaiplay.utils.EmojiFilter;
import com.jalvatro.yipaiplay.utils.ImService;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.ImWoneBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter{

	private Context context;

	/**
	 * Replaced by the constructor's list, which is read directly rather than copied, so the voice
	 * click handler's setToState changes the caller's own message objects.
	 */
	private List<MessageBean> messages = new ArrayList<MessageBean>();

	private LayoutInflater inflater;
	/*
	 * 0.文字接收 1.文字发送 2.时间 3.语音发送 4.语音接收 5.图片接收 6.图片发送
	 */
	final int viewTypeCount = 7;
	/**
	 * The seven type values run 0 to 6 with no gaps, as the list requires of values below
	 * getViewTypeCount; getView's tag casts rely on a recycled view coming back only for rows of
	 * the same type.
	 */
	final int typeTextLeft = 0;
	final int typeTextRight = 1;
	final int typeTime = 2;
	final int typeVoiceRight = 3;
	final int typeVoiceLeft = 4;
	final int typeImageLeft = 5;
	final int typeImageRight = 6;
	private int maxBubbleWidth;// 最大气泡尺寸
	private int minBubbleWidth;// 最小气泡尺寸

	private ImageLoader imageLoader;// 图片加载类
	private AppUserApi appUserDao;
	private AppUser appUser;
	private ContentClickListener contentClickListener;
	private StateClickListener stateClickListener;
	private VoiceClickListener voiceClickListener;
	
	private ImWoneBean imUserInfo;

	public MessageAdapter(Context context, List<MessageBean> messages,ImWoneBean imUserInfo) {
		super();
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		// Bubble bounds are computed once here from the default display's width, not on each bind.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// On a 1080-pixel-wide screen the maximum is 648 pixels and the minimum 162.
		maxBubbleWidth = (int) (0.6f * outMetrics.widthPixels);
		minBubbleWidth = (int) (0.15f * outMetrics.widthPixels);
		imageLoader = new ImageLoader(context, ImageView.ScaleType.FIT_CENTER);
		appUserDao = (AppUserApi) DaoFactory.selectModel("AppUser", context);
		appUser = appUserDao.currentUser();
		this.imUserInfo = imUserInfo;
	}
	
	public void setVoiceClickListener(VoiceClickListener voiceClickListener) {
		this.voiceClickListener = voiceClickListener;
	}

	public void setContentClickListener(ContentClickListener contentClickListener) {
		this.contentClickListener = contentClickListener;
	}

	public void setStateClickListener(StateClickListener stateClickListener) {
		this.stateClickListener = stateClickListener;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, and getItem answers null in the same case.
		if (messages == null || messages.size() <= 0)
			return 0;
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		if (messages == null || messages.size() <= 0)
			return null;
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// A toState of -10 marks a time separator whatever its contentType, so this test must come
		// first. Content types 1, 2 and 3 are text, image and voice; any other or null type falls
		// back to 0, the left text layout.
		if(messages.get(position).getToState()  != null && messages.get(position).getToState().intValue() == -10) {
			return typeTime;
		} else if (messages.get(position).getContentType() != null && messages.get(position).getContentType().intValue() == 1) {
			// A row goes on the right only when its sender equals Constants.loginUserId, which
			// must be non-null here.
			return (messages.get(position).getFromAppUserId() != null && messages.get(position).getFromAppUserId().intValue() == Constants.loginUserId.intValue()) ? typeTextRight
					: typeTextLeft;
		} else if (messages.get(position).getContentType() != null && messages.get(position).getContentType().intValue() == 2) {
			return (messages.get(position).getFromAppUserId() != null && messages.get(position).getFromAppUserId().intValue() == Constants.loginUserId.intValue()) ? typeImageRight
					: typeImageLeft;
		} else if (messages.get(position).getContentType() != null && messages.get(position).getContentType().intValue() == 3) {
			return (messages.get(position).getFromAppUserId() != null && messages.get(position).getFromAppUserId().intValue() == Constants.loginUserId.intValue()) ? typeVoiceRight
					: typeVoiceLeft;
		}
		return 0;
	}

	/**
	 * Each holder caches the child views of one layout; the Status, Record and ProgressImage
	 * holders add the progress bar and state tag that only the user's own rows have.
	 */
	private class TextViewHolder {
		TextView content;
		ImageView icon;
	}

	private class StatusTextViewHolder {
		TextView content;
		ImageView icon;
		TextView typeTag;
		ProgressBar progressBar;
	}

	private class TimeViewHolder {
		TextView time;
	}

	private class RecordViewHolder {
		ImageView icon;
		TextView time;
		View recordLength;
		TextView typeTag;// 发送类型
		ProgressBar progressBar;// 发送中
	}
	
	private class VoiceViewHolder {
		ImageView icon;
		TextView time; //语音时间
		View recordLength;// 时间
		ImageView dot;
	}

	private class ImageViewHolder {
		ImageView icon;
		ImageView content;
	}

	private class ProgressImageViewHolder {
		ImageView icon;
		ProcessImageView content;
		TextView typeTag;
		ProgressBar progressBar;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The type is computed once so the same value picks the layout, the holder cast and the
		// binding branch; only the holder matching it is non-null afterwards.
		int type = getItemViewType(position);
		TextViewHolder textHolder = null;
		StatusTextViewHolder statusHolder = null;
		TimeViewHolder timeHolder = null;
		RecordViewHolder recordHolder = null;
		VoiceViewHolder voiceHolder = null;
		ImageViewHolder imageHolder = null;
		ProgressImageViewHolder progressImageHolder = null;
		if (convertView == null) {
			// Built only when a row is inflated and applied just to text content, so recycled text
			// views keep the filter they got at inflation.
			final InputFilter[] filters = { new EmojiFilter(context) };
			switch (type) {
			case typeTextLeft:
				convertView = inflater.inflate(R.layout.message_box1, parent, false);
				textHolder = new TextViewHolder();
				textHolder.content = (TextView) convertView.findViewById(R.id.content);
				textHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				textHolder.content.setFilters(filters);
				convertView.setTag(textHolder);
				break;
			case typeTextRight:
				convertView = inflater.inflate(R.layout.message_box2, parent, false);
				statusHolder = new StatusTextViewHolder();
				statusHolder.content = (TextView) convertView.findViewById(R.id.content);
				statusHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				statusHolder.content.setFilters(filters);
				statusHolder.typeTag = (TextView) convertView.findViewById(R.id.typeTag);
				statusHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				convertView.setTag(statusHolder);
				break;
			case typeTime:
				convertView = inflater.inflate(R.layout.message_box3, parent, false);
				timeHolder = new TimeViewHolder();
				timeHolder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(timeHolder);
				break;
			case typeVoiceRight:
				convertView = inflater.inflate(R.layout.message_box4, parent, false);
				recordHolder = new RecordViewHolder();
				recordHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				recordHolder.typeTag = (TextView) convertView.findViewById(R.id.typeTag);
				recordHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				recordHolder.time = (TextView) convertView.findViewById(R.id.id_recoder_time);
				recordHolder.recordLength = convertView.findViewById(R.id.id_recoder_lenght);
				convertView.setTag(recordHolder);
				break;
			case typeVoiceLeft:
				convertView = inflater.inflate(R.layout.message_box5, parent, false);
				voiceHolder = new VoiceViewHolder();
				voiceHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				voiceHolder.time  = (TextView) convertView.findViewById(R.id.id_recoder_time);
				voiceHolder.recordLength = convertView.findViewById(R.id.id_recoder_lenght);
				voiceHolder.dot = (ImageView) convertView.findViewById(R.id.dian);
				// An incoming voice message whose isload is 0 is handed whole, under the key
				// Message, to DownLoadYuyingService; this repeats on every bind of the row while
				// isload stays 0, here and in the recycled branch.
				if(messages.get(position).getIsload() == 0) {
					Intent intentService = new Intent(context, DownLoadYuyingService.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Message", messages.get(position));
					intentService.putExtras(bundle);
					context.startService(intentService);
				}
				convertView.setTag(voiceHolder);
				break;
			case typeImageLeft:
				convertView = inflater.inflate(R.layout.message_box6, parent, false);
				imageHolder = new ImageViewHolder();
				imageHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				imageHolder.content = (ImageView) convertView.findViewById(R.id.content);
				convertView.setTag(imageHolder);
				break;
			case typeImageRight:
				convertView = inflater.inflate(R.layout.message_box7, parent, false);
				progressImageHolder = new ProgressImageViewHolder();
				progressImageHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				progressImageHolder.content = (ProcessImageView) convertView.findViewById(R.id.content);
				progressImageHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				progressImageHolder.typeTag = (TextView) convertView.findViewById(R.id.typeTag);
				convertView.setTag(progressImageHolder);
				break;
			}
		} else {
			// The list gives back a recycled view only for rows of the same type, so each tag cast
			// matches the holder created above.
			switch (type) {
			case typeTextLeft:
				textHolder = (TextViewHolder) convertView.getTag();
				break;
			case typeTextRight:
				statusHolder = (StatusTextViewHolder) convertView.getTag();
				break;
			case typeTime:
				timeHolder = (TimeViewHolder) convertView.getTag();
				break;
			case typeVoiceRight:
				recordHolder = (RecordViewHolder) convertView.getTag();
				break;
			case typeVoiceLeft:
				voiceHolder = (VoiceViewHolder) convertView.getTag();
				if(messages.get(position).getIsload() == 0) {
					Intent intentService = new Intent(context, DownLoadYuyingService.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Message", messages.get(position));
					intentService.putExtras(bundle);
					context.startService(intentService);
				}
				break;
			case typeImageLeft:
				imageHolder = (ImageViewHolder) convertView.getTag();
				break;
			case typeImageRight:
				progressImageHolder = (ProgressImageViewHolder) convertView.getTag();
				break;
			}
		}

		// Binding runs on every call, fresh or recycled, so each branch has to reset every field
		// and listener an earlier row could have left behind.
		switch (type) {
		case typeTextLeft:
			textHolder.content.setText(messages.get(position).getContent());
			// The other party's avatar comes from imUserInfo's RefUserIdHurl and the user's own
			// from MyHurl, each appended to the media host prefix; no per-message data is used for
			// avatars.
			imageLoader.displayImage(textHolder.icon,"http://media.example"+imUserInfo.getRefUserIdHurl());
			break;
		case typeTextRight:
			statusHolder.content.setText(messages.get(position).getContent());
			imageLoader.displayImage(statusHolder.icon, "http://media.example" + imUserInfo.getMyHurl());
			// Cleared first so a recycled row that was in state -1 does not keep a retry click for
			// its old position.
			statusHolder.typeTag.setOnClickListener(null);
			// Send state comes from toState: null shows only the progress bar, -1 shows the
			// weishongda tag and makes it tappable, 0 or 1 the shongda tag, and 2 the yidu tag.
			// Any other value leaves both views as the recycled row had them.
			if(messages.get(position).getToState() == null) {
				statusHolder.progressBar.setVisibility(View.VISIBLE);
				statusHolder.typeTag.setVisibility(View.GONE);
			} else if(messages.get(position).getToState().intValue() == -1) {
				statusHolder.progressBar.setVisibility(View.GONE);
				statusHolder.typeTag.setVisibility(View.VISIBLE);
				statusHolder.typeTag.setText(context.getString(R.string.weishongda));
				statusHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.weis));
				// The listener reads messages.get(position) at tap time, so it reports whatever
				// message sits at that index then.
				statusHolder.typeTag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						stateClickListener.onStateClick(messages.get(position), v);
					}
				});
			} else if(messages.get(position).getToState().intValue() == 0 || messages.get(position).getToState().intValue() == 1) {
				statusHolder.progressBar.setVisibility(View.GONE);
				statusHolder.typeTag.setVisibility(View.VISIBLE);
				statusHolder.typeTag.setText(context.getString(R.string.shongda));
				statusHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.songda));
			} else if(messages.get(position).getToState().intValue() == 2) {
				statusHolder.progressBar.setVisibility(View.GONE);
				statusHolder.typeTag.setVisibility(View.VISIBLE);
				statusHolder.typeTag.setText(context.getString(R.string.yidu));
				statusHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.yisong));
			}
			break;
		case typeTime:
			// For time rows contentCode holds the value handed to DateUtils.getFriendlyTime.
			timeHolder.time.setText(DateUtils.getFriendlyTime(messages.get(position).getContentCode(),context));
			break;
		case typeVoiceRight:
			recordHolder.typeTag.setOnClickListener(null);
			if(messages.get(position).getToState() == null) {
				recordHolder.progressBar.setVisibility(View.VISIBLE);
				recordHolder.typeTag.setVisibility(View.GONE);
			} else if(messages.get(position).getToState().intValue() == -1) {
				recordHolder.progressBar.setVisibility(View.GONE);
				recordHolder.typeTag.setVisibility(View.VISIBLE);
				recordHolder.typeTag.setText(context.getString(R.string.weishongda));
				recordHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.weis));
				recordHolder.typeTag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						stateClickListener.onStateClick(messages.get(position), v);
					}
				});
			} else if(messages.get(position).getToState().intValue() == 0 || messages.get(position).getToState().intValue() == 1) {
				recordHolder.progressBar.setVisibility(View.GONE);
				recordHolder.typeTag.setVisibility(View.VISIBLE);
				recordHolder.typeTag.setText(context.getString(R.string.shongda));
				recordHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.songda));
			} else if(messages.get(position).getToState().intValue() == 2) {
				recordHolder.progressBar.setVisibility(View.GONE);
				recordHolder.typeTag.setVisibility(View.VISIBLE);
				recordHolder.typeTag.setText(context.getString(R.string.yidu));
				recordHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.yisong));
			}
			imageLoader.displayImage(recordHolder.icon, "http://media.example" + imUserInfo.getMyHurl());
			// The label shows the voice time rounded to a whole number, so 7.6 shows as 8.
			recordHolder.time.setText(Math.round(messages.get(position).getTime()) +"");
			ViewGroup.LayoutParams params  = recordHolder.recordLength.getLayoutParams();
			float mins = minBubbleWidth;
			// Width grows from the minimum by one sixtieth of the maximum per unit of time and is
			// capped at the maximum: with min 162 and max 648, a time of 10 gives 162 + 10 × 10.8
			// = 270, while 45 reaches 648 and anything longer is clamped to 648.
			float addWidth = maxBubbleWidth / (1.0f * 60);
			params.width = (int) (mins + messages.get(position).getTime() * addWidth);
			if(params.width > maxBubbleWidth) {
				params.width = maxBubbleWidth;
			}
			// The user's own voice rows stay playable whatever their send state.
			recordHolder.recordLength.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					voiceClickListener.onVoiceClick(messages.get(position), v);
				}
			});
			break;
		case typeVoiceLeft:
			// The unplayed dot stays visible until toState reaches 2, which the click handler
			// below sets.
			if(messages.get(position).getToState() != null && messages.get(position).getToState().intValue() == 2 ) {
				voiceHolder.dot.setVisibility(View.GONE);
			} else {
				voiceHolder.dot.setVisibility(View.VISIBLE);
			}
			voiceHolder.time.setText(Math.round(messages.get(position).getTime()) +"");
			ViewGroup.LayoutParams paramsl  = voiceHolder.recordLength.getLayoutParams();
			// Times above 35 take the maximum width directly; at exactly 35 the formula gives 162
			// + 35 × 10.8 = 540 with min 162 and max 648, so left bubbles jump to 648 just past
			// 35.
			if(messages.get(position).getTime() > 35) {
				paramsl.width = maxBubbleWidth;
			} else {
				float minsl = minBubbleWidth;
				float addWidthl = maxBubbleWidth / (1.0f * 60);
				paramsl.width = (int) (minsl + messages.get(position).getTime() * addWidthl);
			}
			// Only voice messages whose isload is not 0 get a click listener; otherwise any
			// listener left by a recycled row is removed, so taps do nothing while isload is 0.
			if(messages.get(position).getIsload() != 0) {
				voiceHolder.recordLength.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						voiceClickListener.onVoiceClick(messages.get(position), v);
						// The first play of a message not yet at state 2 sets toState to 2
						// locally, redraws the list so the dot hides, and sends the message under
						// the key typeMessage to ImService; later taps skip all three steps.
						if(messages.get(position).getToState() == null || messages.get(position).getToState().intValue() != 2) {
							messages.get(position).setToState((short)2);
							MessageAdapter.this.notifyDataSetChanged();
							Intent intentService = new Intent(context, ImService.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("typeMessage", messages.get(position));
							intentService.putExtras(bundle);
							context.startService(intentService);
						}
					}
				});
			} else {
				voiceHolder.recordLength.setOnClickListener(null);
			}
			imageLoader.displayImage(voiceHolder.icon, "http://media.example" + imUserInfo.getRefUserIdHurl());
			break;
		case typeImageLeft:
			imageLoader.displayImage(imageHolder.icon, "http://media.example" + imUserInfo.getRefUserIdHurl());
			// Image content is passed to the loader as it stands, with no media host prefix.
			imageLoader.displayImage(imageHolder.content, messages.get(position).getContent());
			imageHolder.content.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					contentClickListener.onContentClick(messages.get(position), v);
				}
			});
			break;
		case typeImageRight:
			// An image with a null toState shows the progress bar and starts the overlay progress
			// at 0; each known state hides the bar, shows its tag and sets the progress to 100.
			// The loader gets the message content in every state.
			if(messages.get(position).getToState() == null) {
				progressImageHolder.progressBar.setVisibility(View.VISIBLE);
				progressImageHolder.typeTag.setVisibility(View.GONE);
				imageLoader.displayImage(progressImageHolder.content, messages.get(position).getContent());
				progressImageHolder.content.setProgress(0);
			} else if(messages.get(position).getToState().intValue() == -1) {
				progressImageHolder.progressBar.setVisibility(View.GONE);
				progressImageHolder.typeTag.setVisibility(View.VISIBLE);
				progressImageHolder.typeTag.setText(context.getString(R.string.weishongda));
				progressImageHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.weis));
				if(messages.get(position).getContent().startsWith("/data")) {
					imageLoader.displayImage(progressImageHolder.content, messages.get(position).getContent());
				} else {
					imageLoader.displayImage(progressImageHolder.content, messages.get(position).getContent());
				}
				progressImageHolder.content.setProgress(100);
			} else if(messages.get(position).getToState().intValue() == 0 || messages.get(position).getToState().intValue() == 1) {
				progressImageHolder.progressBar.setVisibility(View.GONE);
				progressImageHolder.typeTag.setVisibility(View.VISIBLE);
				progressImageHolder.typeTag.setText(context.getString(R.string.shongda));
				progressImageHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.songda));
				if(messages.get(position).getContent().startsWith("/data")) {
					imageLoader.displayImage(progressImageHolder.content, messages.get(position).getContent());
				} else {
					imageLoader.displayImage(progressImageHolder.content, messages.get(position).getContent());
				}
				progressImageHolder.content.setProgress(100);
			} else if(messages.get(position).getToState().intValue() == 2) {
				progressImageHolder.progressBar.setVisibility(View.GONE);
				progressImageHolder.typeTag.setVisibility(View.VISIBLE);
				progressImageHolder.typeTag.setText(context.getString(R.string.yidu));
				progressImageHolder.typeTag.setBackgroundColor(context.getResources().getColor(R.color.yisong));
				if(messages.get(position).getContent().startsWith("/data")) {
					imageLoader.displayImage(progressImageHolder.content, messages.get(position).getContent());
				} else {
					imageLoader.displayImage(progressImageHolder.content, messages.get(position).getContent());
				}
				progressImageHolder.content.setProgress(100);
			}
			imageLoader.displayImage(progressImageHolder.icon, "http://media.example" + imUserInfo.getMyHurl());
			progressImageHolder.content.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					contentClickListener.onContentClick(messages.get(position), v);
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Each callback gets the message and the tapped view; getView calls these listeners directly
	 * from the click handlers it attaches, so they must be set before such rows can be tapped.
	 */
	public interface ContentClickListener {
		void onContentClick(MessageBean bean, View view);
	}

	public interface StateClickListener {
		void onStateClick(MessageBean bean, View view);
	}
	
	public interface VoiceClickListener {
		void onVoiceClick(MessageBean bean, View view);
	}

}
