/*
 * Shows a paged list of messages loaded through MessagesApi, with pull-to-refresh, more pages
 * loaded on scrolling to the bottom, and a detail page opened on tap. Each request goes to
 * listMessages with loadHandler as its callback, and loadHandler passes the page's list to
 * showMessages, which merges it into the shared messages list based on fromType and page. page,
 * loading and selectedPosition are shared state: page is raised before a load-more and lowered
 * again on failure, loading blocks scroll-triggered loads until a reply arrives, and
 * selectedPosition records which entry the detail page shows. initViews sends the first request
 * before onCreate reads fromType from the intent.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.MessagesApi;
import com.jalvatro.yipaiplay.dao.entity.Messages;
import com.jalvatro.yipaiplay.ui.utils.MessagesAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

/**
 * 消息列表页面
 */
public class MessageShowActivity extends BaseActivity {

	private ImageView backButton;
	private RelativeLayout loadingLayout;
	private PullToRefreshLayout refreshView;
	private ListView listView;
	private MessagesAdapter adapter;
	/**
	 * 4 selects the staff message-box mode (entries of from-type 4 or 5 only, and its own title);
	 * any other value, including the default 0, uses the my-messages mode.
	 */
	private int fromType = 0;

	/**
	 * Shared with the adapter and with listMessages; entries are removed by position, so list
	 * indexes and adapter positions must stay equal.
	 */
	private ArrayList<Messages> messages = new ArrayList<Messages>();
	private TextView titleView;
	private LinearLayout emptyContainer;
	/**
	 * 1-based number of the last requested page; pull-to-refresh resets it to 1.
	 */
	private Integer page = 1;
	private MessagesApi messageLoader;
	// 正在加载数据 未加载为true
	private boolean loading = true;
	/**
	 * Id of a message to open automatically once it appears in a loaded page; set to null after
	 * opening so it opens only once.
	 */
	private String messageId;
	/**
	 * Index in messages of the entry whose detail page was last opened; a 101 result removes that
	 * entry.
	 */
	private int selectedPosition;
	/**
	 * "Loading more" row, attached only when a first page holds exactly 15 entries.
	 */
	private View footerView;

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(new RefreshListener());
		listView = (ListView) findViewById(R.id.listView1);
		titleView = (TextView) findViewById(R.id.company_name);
		// 为空的时候 页面显示
		emptyContainer = (LinearLayout) findViewById(R.id.fuLay);
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
		
		refreshView.setOnRefreshListener(new RefreshListener());
		
		// 返回按钮
		backButton.setOnClickListener(backClickListener);
		// list选项监听器
		listView.setOnItemClickListener(itemClickListener );
		 
		// 获取消息数据
		messageLoader = (MessagesApi)DaoFactory.selectModel("Messages",this);
        messageLoader.listMessages(loadHandler,page,messages);
 // Stays hidden until page 1 returns data.
 refreshView.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// The next page loads only when scrolling stops with the last row visible and no
				// load is pending. loading is cleared before the request, and loadHandler sets it
				// again on success or failure, so repeated idle events at the bottom send no
				// duplicate requests. Example: 15 rows plus the footer give getCount 16, so the
				// condition holds when position 15 is the last visible row.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& loading) {
					loading = false;
					messageLoader
							.listMessages(loadHandler, ++page, messages);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
        
	}


	/**
	 * Merges one page reply into messages, then hides the loading indicator; a null or empty reply
	 * decides between the no-more toast and the empty-state view.
	 */
	private void showMessages(ArrayList<Messages> msgs) {
		switch (fromType) {
		// 员工留言箱
		case 4:
			// 当前为第一页的时候
			if (page == 1) {
				// Clearing on page 1 makes a refresh replace the list instead of appending to it.
				messages.clear();
			}
			
			if (msgs != null && msgs.size()>0) {
				for (Messages msg : msgs) {
					if (msg.getFromType()==4 || msg.getFromType()==5) {
						messages.add(msg);
					}
				}
			}
			if (messages != null && messages.size() > 0) {
				if (page == 1) {
					adapter = new MessagesAdapter(messages, MessageShowActivity.this);
					refreshView.setVisibility(View.VISIBLE);
					// The footer depends on the filtered size: 15 raw entries with 3 of another
					// type leave 12, so no footer. Removing before adding keeps a refresh from
					// attaching a second footer.
					if (messages.size()==15) {
						listView.removeFooterView(footerView);
	                    listView.addFooterView(footerView);
					}else{
						listView.removeFooterView(footerView);
					}
					
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else{
			// Reached when no matching entries are held; a null reply shows the no-more toast, and
			// any other reply only drops the footer and refreshes the adapter.
			if (messages != null && msgs==null) {
				//没有更多数据
				listView.removeFooterView(footerView);
				try{
					MessageUtils2.showToast(getResources().getString(R.string.no_moer),MessageShowActivity.this);
				}catch (Exception e){
					
				}
				
			}else{
				//数据 为空时
				listView.removeFooterView(footerView);
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
				 
				}
			break;
		// 我的消息
		default:	
			// My-messages mode keeps the whole page without filtering.
			if (msgs != null && msgs.size() > 0) {
				// 当前为第一页的时候
				if (page == 1) {
					messages.clear();
					messages.addAll(msgs);
					if (messages.size()==15) {
						listView.removeFooterView(footerView);
	                    listView.addFooterView(footerView);
					}else{
						listView.removeFooterView(footerView);
					}
					adapter = new MessagesAdapter(messages, MessageShowActivity.this);
					listView.setAdapter(adapter);
					refreshView.setVisibility(View.VISIBLE);
				} else {
					 messages.addAll(msgs);
					adapter.notifyDataSetChanged();				
				}
			} else {
				// 从第二页起加载的时候 返回的消息列表数据为空
				if(messages.size()>0 && page != 1){
					//数据不是第一页
					listView.removeFooterView(footerView);
					try{
						MessageUtils2.showToast(getResources().getString(R.string.no_moer),MessageShowActivity.this);
					}catch (Exception e){
						
					}
					
				}else{
					//数据 为空时
					listView.removeFooterView(footerView);
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
				refreshView.setVisibility(View.GONE);
					// The no-data view is filled with the message icon and text and sized to fill
					// its container.
					View noDataShow = getLayoutInflater().inflate(R.layout.no_data_show, null);
		 			 
		 			ImageView image= (ImageView) noDataShow.findViewById(R.id.iamge);
		 			TextView title= (TextView) noDataShow.findViewById(R.id.title);
		 			image.setImageResource(R.drawable.xiaoxi_no);
		 			title.setText(getString(R.string.nodata_xiaoxi));
		 			noDataShow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		 			emptyContainer.addView(noDataShow);
				}
				
			}

			break;
		}
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 从其他页面返回刷新数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 101 from the detail page drops the entry last opened, using the position saved
		// when it was opened.
		switch (resultCode) {
		// 从查看消息详情页面返回 
		case 101:
			// indexOf in loadHandler returns -1 when the auto-opened entry was not kept (filtered
			// out in staff mode), and this check skips that case.
			if (selectedPosition >= 0) {
				messages.remove(selectedPosition);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 消息页面创建响应方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_show);
		initViews();
		Intent intent = super.getIntent();
		// Falls back to 0, the my-messages mode, when the extra is missing.
		fromType = intent.getIntExtra("fromType", 0);
		//获取查看的消息id
		messageId = intent.getStringExtra("intent");
		
		switch (fromType) {
		// 员工留言箱
		case 4:
			titleView.setText(getResources().getString(R.string.hr_letter));
			break;

		// 我的消息箱
		default:
			titleView.setText(getResources().getString(R.string.my_mess));
			break;
		}
	}

	/**
	 * 处理点击事件的监听器
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回按钮
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A tap on the footer row has position messages.size() or higher and is ignored.
			if (position >= messages.size()) {
				return;
			}
			selectedPosition = position;
			
			 
			Intent intent;
			switch (fromType) {
			// 员工留言箱
			case 4:
				// 跳转到留言信息详情界面
				intent = new Intent(MessageShowActivity.this, MessagesInfoShowActivity.class);
				Bundle hrBundle = new Bundle();
				Messages messages2 = messages.get(position);
				hrBundle.putSerializable("message", messages2);
				intent.putExtras(hrBundle);
				startActivityForResult(intent, 101);
				break;
			// 我的消息
			default:
				// 跳转到消息详情界面
				intent = new Intent(MessageShowActivity.this,
						MessagesInfoShowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("message", messages.get(position));
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
				break;
			}
			
			 // After the detail page is started, an unread entry (lookStatus not 3) is marked read
			 // on the server and locally so the row redraws as read; a null status is left as it
			 // is.
			 if (messages.get(position).getLookStatus()!=null&& messages.get(position).getLookStatus() != 3) {
					//调用后台API设置已查看
					messageLoader.markMessageRead(messages.get(position).getMessagesId().toString());
                     //设置已读
					 messages.get(position).setLookStatus((short) 3);
					 adapter.notifyDataSetChanged();
				}

		}
	};

	
	/**
	 * 加载消息
	 */
	Handler loadHandler = new Handler(){
		// Overriding dispatchMessage sends every message here directly. what 1 carries the page
		// list under Constants.applyAction; any other value counts as a failed load.
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				loading=true;
				@SuppressWarnings("unchecked")
				ArrayList<Messages> msgs=(ArrayList<Messages>) msg.getData().getSerializable(Constants.applyAction);
				showMessages(msgs);
				// 打开指定id的消息详情
				if(msgs!=null){
				for(Messages s : msgs){
					if(s.getMessagesId().toString().equals(messageId)){
						messageId = null;
						selectedPosition = messages.indexOf(s);
						Intent intent = new Intent(MessageShowActivity.this,MessagesInfoShowActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("message", s);
						intent.putExtras(bundle);
						startActivityForResult(intent, 101);
						return;
					}
				}}
				break;
			default:
				loading=true;
				// A failed load-more rolls page back so the next attempt asks for the same page
				// again: if page 3 fails, page becomes 2 and the next scroll requests 3 again.
				if (page > 1) {
					page--;
				}
				loadingLayout.setVisibility(View.GONE);
				try{
					MessageUtils2.showToast(getResources().getString(R.string.network_err),MessageShowActivity.this);
				}catch (Exception e){
					break;
				}
				break;
			}
		};
	};
	 
	/**
	 * 处理响应后刷新的数据
	 */
	private Handler deleteHandler = new Handler(){
		// what 1 with the string "1" removes the entry at selectedPosition; any other string shows
		// the delete-error toast, and any other what shows the network-error toast.
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			// 响应成功
			case 1:
				String string = msg.getData().getString(Constants.applyAction);
				switch (string) {
				// 删除成功
				case "1":
					messages.remove(selectedPosition);
					adapter.notifyDataSetChanged();
					break;
				default:
					Toast.makeText(MessageShowActivity.this, getResources().getString(R.string.del_err), Toast.LENGTH_LONG).show();
					break;
				}
				break;
			default:
				Toast.makeText(MessageShowActivity.this, getResources().getString(R.string.network_err), Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	
	/**
	 * Each callback posts its work through a new Handler: refresh runs after 300 ms, and load-more
	 * on the next loop pass. Both end the gesture at once with code 0, without waiting for the
	 * reply.
	 */
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout view) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Setting page to 1 inside the argument makes showMessages treat the reply as
                    // a first page and clear the list.
                    messageLoader.listMessages(loadHandler,page=1,messages);
                    view.finishRefresh(0);
                }
            }.sendEmptyMessageDelayed(0, 300);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout view) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                	messageLoader.listMessages(loadHandler,++page,messages);
                    view.finishLoad(0);
                }
            }.sendEmptyMessageDelayed(0, 0);
        }
    }

}
