/*
 * Shows one seller's detail page inside a fragment. onCreateView inflates the layout, and
 * initViews binds the views, creates the API objects and shows a blocking loading dialog. The
 * seller is then requested, along with its collection status when a user is logged in. Replies
 * arrive through Handler fields: sellerHandler stores the Sellers object, and bindSellerData fills
 * the text, lists, carousel and map, then reveals the scroll view and closes the dialog. The
 * shared seller field is null until that reply, and the click paths, list listeners, comment
 * methods and share all read it afterwards. Collect, like and comment actions call the APIs or
 * open other activities, and their handlers patch the shown counters in place.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.entity.Promotion;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.ui.activity.BusinessAllProductActivity;
import com.jalvatro.yipaiplay.ui.activity.CommentActivity;
import com.jalvatro.yipaiplay.ui.activity.CommentImageInfoShow;
import com.jalvatro.yipaiplay.ui.activity.CommentInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MessageWindowActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.PromotionDiscountBuyingActivity;
import com.jalvatro.yipaiplay.ui.activity.PromotionOrderOffActivity;
import com.jalvatro.yipaiplay.ui.activity.PromotionProductOffActivity;
import com.jalvatro.yipaiplay.ui.activity.SellerCommentInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.PromotionDiscountAdapter;
import com.jalvatro.yipaiplay.ui.utils.SellerCommentAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ProductAdapter;
import com.facebook.share.widget.ShareDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The lint suppression covers the constructor that takes a seller id, which is kept only in the
 * sellerId field used by every load request.
 */
@SuppressLint("ValidFragment")
public class SellerDetailFragment2 extends BaseFragment {
	private TextView nameView;
	private RatingBar ratingBar;
	private ImageView likeIcon;
	private ImageView commentIcon;
	private TextView tagCountView;
	private ImageView mapIcon;
	private LinearLayout commentLayout;
	private LinearLayout mapBody;
	private ListView commentList;
	private TextView addressView;
	private ImageView phoneIcon;
	private ImageCycleView adView;
	/**
	 * Filled by sellerHandler from the load reply and replaced on each reload; stays null until
	 * then.
	 */
	private Sellers seller = null;
	private TextView lookCountView;
	private TextView allProductView;
	private TextView collectionCountView;
	private ImageView collectIcon;
	private ListView promotionList;
	private ListView productList;
	private LinearLayout promotionsLayout;
	private LinearLayout productsLayout;
	private LinearLayout distanceLayout;
	private TextView distanceView;
	private TextView descriptionView;
	private TextView goodRateView;
	private TextView commentCountView;
	private ImageView partnerBadge;
	private ScrollView scrollView;
	private View rootView;
	/**
	 * Collection state as text from the collection API: "0" means not collected, any other value
	 * is the collection id to delete, and null means no answer yet or a request in flight, in
	 * which case toggleCollect sends nothing.
	 */
	private String collectionId;
	/**
	 * Copy of the id sent for deletion, written back into collectionId when the delete reply is
	 * not "0" or the request fails.
	 */
	private String removingCollectionId;
	private LoadingDialog loadingDialog;
	/**
	 * Holds only promotions whose type is set and is not 8; positions here match rows in
	 * promotionList, so the click listener indexes this list directly.
	 */
	private ArrayList<Promotion> promotions = new ArrayList<Promotion>();
	private SellerCommentAdapter commentAdapter;
	private String sellerId;
	private String sellerName;
	/**
	 * Bare image paths handed to the full-screen viewer, while the carousel gets prefixed,
	 * size-suffixed URLs built from the same paths; null when the seller has no images, so a tap
	 * on the logo slide opens nothing.
	 */
	private ArrayList<String> imageUrls;
	private MapFragment mapFragment;
	private FragmentManager childFragmentManager;
	private FragmentTransaction fragmentTransaction;
	// 防止重复发送点赞请求
	private boolean canLike = true;

	private SysConfigApi sysConfigApi;
	private SellersApi sellersApi;
	private UserCollectionApi collectionApi;

	private RelativeLayout commentRow,collectRow,mapRow,likeRow,serviceRow,moreProductRow;
	/**
	 * One listener serves every clickable row wired in initViews, switching on the view id; most
	 * branches read seller and so assume it has loaded.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				getActivity().finish();

				break;
			case R.id.phoneNum:
				// 拨打电话
				if (seller != null && seller.getPhone() != null) {
					// ACTION_DIAL only fills the dialer with the number and the user still
					// confirms the call; without a phone number the tap does nothing.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + seller.getPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().startActivity(intent);
				}
				break;
			case R.id.collect2:
				// 收藏
				toggleCollect();
				break;
			case R.id.comment:
				// 评价
				Intent intent = new Intent(getActivity(),
						SellerCommentInfoShowActivity.class);
				intent.putExtra("sellerId", seller.getSellersId().toString());

				// The seller name passed along follows the app language: zh uses the Chinese name,
				// en the English one, and any other value the third-language name. The same
				// three-way choice repeats in the comment and promotion paths.
				switch (Constants.appParam) {
				case "zh":
					intent.putExtra("sellerName", seller.getName());
					break;
				case "en":
					intent.putExtra("sellerName", seller.getEnName());
					break;
				default:
					intent.putExtra("sellerName", seller.getBdName());
					break;
				}

				getActivity().startActivity(intent);

				break;
			case R.id.mapLay:
			case R.id.MapBody:
				// 当前使用googleMap
				// 只有在设置经纬度的情况下
				if (seller.getLatitude() != null) {
					// Builds a geo query URI; for example latitude 16.8, longitude 96.15 and name
					// Shop give geo:0,0?q=16.8,96.15(Shop). The name is read from nameView, so it
					// is in whatever language bindSellerData showed.
					String uriString = "geo:0,0?q="
							+ seller.getLatitude().toString()
							+ ","
							+ seller.getLongitude().toString()
							+ "("
							+ nameView.getText().toString()
							+ ")";

					Uri gmmIntentUri = Uri.parse(uriString);

					Intent mapIntent = new Intent(Intent.ACTION_VIEW,
							gmmIntentUri);
					// setPackage limits the intent to the Google Maps app; resolveActivity returns
					// null when that app is not installed, and then only a toast is shown rather
					// than starting the intent.
					mapIntent.setPackage("com.google.android.apps.maps");
					if (mapIntent.resolveActivity(getActivity()
							.getPackageManager()) != null) {
						startActivity(mapIntent);
					} else {
						MessageUtils2.showToast(
								getString(R.string.no_google_map),
								getActivity());
					}
				} else {
					MessageUtils2.showToast(
							getString(R.string.sellers_no_map), getActivity());
				}
				break;
			case R.id.likeLay:
				// 点击进行商家点赞
				if (sysConfigApi.getLoginUserId() != null) {
					// 根据seller中isHadTag的值判断是否已赞过
					if (seller.getIsHadTag() != null
							&& seller.getIsHadTag() > 0) {
						MessageUtils2.showToast(
								getString(R.string.xihuan_guo), getActivity());
						// 该商家已点赞
					} else {
						// 该商家未点赞
						if (canLike) {
							// 执行点赞
							canLike = false;
							// canLike stays false until likeHandler handles the reply, so repeated
							// taps while a request is pending send nothing.
							sysConfigApi.getSellerTag(likeHandler, sellerId);
						}
					}
				} else {
					Intent i = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(i);
				}
				break;
			case R.id.xiepl:
				// 评论
				if (sysConfigApi.getLoginUserId() != null) {
					// 該商家用戶已評論過
					if (seller.getIsHadComment() != null
							&& seller.getIsHadComment() > 0) {
						// 進入該商家評論列表
						Intent intentXPL = new Intent(getActivity(),
								CommentInfoShowActivity.class);
						intentXPL.putExtra("obId", sellerId);
						// 商家名称
						switch (Constants.appParam) {
						case "zh":
							intentXPL.putExtra("sellerName", seller.getName());
							break;
						case "en":
							intentXPL.putExtra("sellerName", seller.getEnName());
							break;
						default:
							intentXPL.putExtra("sellerName", seller.getBdName());
							break;
						}
						getActivity().startActivity(intentXPL);
					} else {
						// 未写评论，跳转到评论界面
						Intent intetnComment = new Intent(getActivity(),
								CommentActivity.class);
						Bundle data = new Bundle();
						// 商品id
						data.putInt("obId", 0);
						// 商家id
						data.putInt("sellersId", seller.getSellersId());
						// 评论类型 0 ：商家评论
						data.putInt("type", 0);
						// 商家名称
						switch (Constants.appParam) {
						case "zh":
							data.putString("sellerName", seller.getName());
							break;
						case "en":
							data.putString("sellerName", seller.getEnName());
							break;
						default:
							data.putString("sellerName", seller.getBdName());
							break;
						}
						intetnComment.putExtras(data);
						// Started from the activity, so request code 102 here and 101 for login
						// below are delivered to the activity's onActivityResult, not this
						// fragment's.
						getActivity().startActivityForResult(intetnComment,
								102);
					}
				} else {
					// 提示去登陆后评论，跳转到登陆页面
					getActivity().startActivityForResult(
							new Intent(getActivity(), LoginThirdActivity.class),
							101);
				}
				break;
			case R.id.all_product:
			case R.id.more_productLay:
				// 查看全部店铺商品
				Intent intentProduct = new Intent(getActivity(),
						BusinessAllProductActivity.class);
				intentProduct.putExtra("sellersId", sellerId);
				getActivity().startActivity(intentProduct);
				break;
			case R.id.kefu:
				// 客服

				if (sysConfigApi.getLoginUserId() != null) {
					// A logged-in user who owns this shop gets a toast instead of a chat window,
					// and a seller with no app user id cannot be messaged.
					if (seller.getAppUserId() != null
							&& seller.getAppUserId().equals(
									Constants.loginUserId)) {
						MessageUtils2.showToast(
								getString(R.string.linzjdecp), getActivity());
					} else if (seller.getAppUserId() != null) {
						Intent intentOnLine = new Intent(getActivity(),
								MessageWindowActivity.class);
						intentOnLine.putExtra("toAppUserId",
								seller.getAppUserId());
						startActivity(intentOnLine);
					} else {
						MessageUtils2.showToast(
								getString(R.string.bunenglianxi), getActivity());
					}
				} else {
					Intent loginIntent = new Intent(getActivity(),
							LoginThirdActivity.class);
					startActivity(loginIntent);
				}
				break;
			}
		}
	};
	/**
	 * 商家点赞单击事件返回handler
	 */
	Handler likeHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Only what 1 with a status of "1" counts as a successful like. The shown count is
				// the loaded tagCount plus one, because the Integer sum is computed before the
				// label string is appended; for example 5 shows as 6 followed by the count label.
				// seller's own tagCount is not changed.
				String likeStatus = msg.getData().getString(Constants.applyAction);
				if (likeStatus.equals("1")) {
					// 点赞成功
					seller.setIsHadTag(1);
					likeIcon.setImageResource(R.drawable.zan_che);
					if (seller.getTagCount() != null) {
						tagCountView.setText(seller.getTagCount() + 1
								+ getString(R.string.xihuan_count));
					} else {
						tagCountView.setText(1 + getString(R.string.xihuan_count));
					}
				}
				break;
			}
			// Reset for every message, success or not, so a failed like can be tried again.
			canLike = true;
		}
	};

	private ImageCycleView.OnItemClickListener pageClickListener = new ImageCycleView.OnItemClickListener() {
		@Override
		public void onItemClick(int position, View imageView) {
			// Opens the full-screen viewer at the tapped position with the bare path list; nothing
			// happens when imageUrls is null.
			if(imageUrls!=null){
			Intent pageClickListener = new Intent(getActivity(),
					CommentImageInfoShow.class);

			pageClickListener.putExtra("pos", position);
			Bundle dataBundle = new Bundle();

			dataBundle.putStringArrayList("iamgePath", imageUrls);
			pageClickListener.putExtras(dataBundle);
			getActivity().startActivity(pageClickListener);
			}
		}
	};

	private AdapterView.OnItemClickListener promotionClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
			Intent intent = new Intent();
			Bundle data = new Bundle();
			switch (Constants.appParam) {
			case "zh":
				data.putString("sellerName", seller.getName());
				break;
			case "en":
				data.putString("sellerName", seller.getEnName());
				break;
			default:
				data.putString("sellerName", seller.getBdName());
				break;
			}

			// Type 9 opens the discount-buying screen, 1 the order-discount screen and 4 the
			// product-discount screen; any other type left after filtering does nothing on tap.
			// The chosen Promotion travels as a Serializable extra along with the seller name.
			if (promotions.get(arg2).getPromotionType() == 9) {
				intent.setClass(getActivity(),
						PromotionDiscountBuyingActivity.class);
				data.putSerializable("promotion", promotions.get(arg2));
				intent.putExtras(data);
				getActivity().startActivity(intent);
			} else if (promotions.get(arg2).getPromotionType() == 1) {
				intent.setClass(getActivity(), PromotionOrderOffActivity.class);
				data.putSerializable("promotion", promotions.get(arg2));
				intent.putExtras(data);
				getActivity().startActivity(intent);
			} else if (promotions.get(arg2).getPromotionType() == 4) {
				intent.setClass(getActivity(),
						PromotionProductOffActivity.class);
				data.putSerializable("promotion", promotions.get(arg2));
				intent.putExtras(data);
				getActivity().startActivity(intent);
			}

		}
	};
	private AdapterView.OnItemClickListener productClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
			Intent intent = new Intent();
			// Ids are sent as strings by concatenating with an empty string; the position indexes
			// seller.getProducts() directly because productList's adapter is built over that same
			// list.
			intent.putExtra("productId",
					seller.getProducts().get(arg2).getProductId() + "");
			intent.putExtra("sellersId",
					seller.getProducts().get(arg2).getSellersId() + "");
			intent.setClass(getActivity(), ProductInfoShowActivity.class);
			getActivity().startActivity(intent);
		}
	};
	private Handler collectStatusHandler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Stores the check result, and a non-"0" id fills the star icon; a "0" reply keeps
				// the outline icon and makes the next tap add a collection.
				collectionId = msg.getData().getString(Constants.applyAction);
				if (collectionId != null && !collectionId.equals("0")) {
					collectIcon.setImageResource(R.drawable.shoucang_shixin);
				}
				break;
			}
		};
	};

	/**
	 * Sends an add when collectionId is "0" and a delete when it holds an id, then sets
	 * collectionId to null until a handler writes the new state, so taps made in between send
	 * nothing. A user who is not logged in is sent to the login screen instead.
	 */
	private void toggleCollect() {
		if (sysConfigApi.getLoginUserId() != null) {
			if (collectionId != null && collectionId.equals("0")) {
				collectionApi.saveCollection(collectAddHandler, seller.getSellersId()
						.toString(), null, 1);
			} else if (collectionId != null && !collectionId.equals("0")) {
				removingCollectionId = collectionId;
				collectionApi.deleteCollection(collectRemoveHandler, collectionId);
			}
			collectionId = null;
		} else {
			Intent intentLogin = new Intent(getActivity(),
					LoginThirdActivity.class);
			getActivity().startActivity(intentLogin);
		}
	}

	/**
	 * what 0 is a network failure: the dialog closes and the page stays hidden. what 1 carries the
	 * Sellers object under Constants.applyAction.
	 */
	private Handler sellerHandler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			// A reply that arrives after the fragment is destroyed only closes the dialog.
			if (isDestroyed) {
				loadingDialog.dismiss();
				return;
			}
			switch (msg.what) {
			case 0:
				loadingDialog.dismiss();
				// getResources throws once the fragment is no longer attached to an activity, so
				// the toast is wrapped and any error is only logged.
				try {
					MessageUtils2.showToast(
							getResources().getString(R.string.network_err),
							getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				Bundle data = msg.getData();
				seller = (Sellers) data.getSerializable(Constants.applyAction);
				bindSellerData();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Fills every part of the page from seller and does nothing if the reply held no seller, in
	 * which case the loading dialog stays open. Sections without data are hidden, and the scroll
	 * view is shown and the dialog closed only at the end.
	 */
	private void bindSellerData() {
		if (seller != null) {
			// Writes this seller's currency symbol into a static field shared across the app,
			// overwritten on each load.
			Constants.currencySymbol = seller.getCurrencyFh();
			
			// 获赞次数
			if (seller.getTagCount() != null) {
				tagCountView.setText(seller.getTagCount().toString()
						+ getString(R.string.xihuan_count));
			}

			// 若已赞过，显示已赞图标
			if (seller.getIsHadTag() != null && seller.getIsHadTag() > 0) {
				likeIcon.setImageResource(R.drawable.zan_che);
			}
			if (seller.getSellerComments() != null
					&& seller.getSellerComments().size() > 0) {
				commentLayout.setVisibility(View.VISIBLE);
				commentAdapter = new SellerCommentAdapter(
						seller.getSellerComments(), getActivity());
				commentList.setAdapter(commentAdapter);
				// Each nested list is sized by ListViewUtils only after its adapter is set;
				// products and promotions below keep the same order.
				ListViewUtils.setListViewHeight(commentList);
			} else {
				commentLayout.setVisibility(View.GONE);
			}
			// The products section starts hidden from initViews and is shown only when the seller
			// has at least one product.
			if (seller.getProducts() != null && seller.getProducts().size() > 0) {
				productsLayout.setVisibility(View.VISIBLE);
				ProductAdapter productAdapter = new ProductAdapter(
						seller.getProducts(), getActivity());
				productList.setAdapter(productAdapter);
				productList.setOnItemClickListener(productClickListener);
				ListViewUtils.setListViewHeight(productList);
			}
			// Cleared before refilling so that a reload does not append the same promotions twice;
			// promotions of type 8 or with no type are dropped.
			promotions.clear();
			if (seller.getPromotions() != null
					&& seller.getPromotions().size() > 0) {

				for (Promotion p : seller.getPromotions()) {
					if (p.getPromotionType() != null
							&& p.getPromotionType() != 8) {
						promotions.add(p);
					}
				}
				if (promotions.size() != 0) {
					PromotionDiscountAdapter promotionAdapter = new PromotionDiscountAdapter(
							promotions, getActivity());
					promotionList.setAdapter(promotionAdapter);
					promotionList.setOnItemClickListener(promotionClickListener);
					ListViewUtils.setListViewHeight(promotionList);
					promotionsLayout.setVisibility(View.VISIBLE);
				} else {
					promotionsLayout.setVisibility(View.GONE);
				}
			} else {
				promotionsLayout.setVisibility(View.GONE);
			}
			// 判断语言环境
			if (Constants.appParam.equals("zh")) {
				// 从中文中拿取数据
				addressView.setText(seller.getAddress());
				nameView.setText(seller.getName());
				setSellerName(seller.getName());
				// A null description leaves descriptionView's existing text in place rather than
				// clearing it; the same holds for the other two languages.
				if (seller.getDescription() != null) {
					descriptionView.setText(seller.getDescription());
				}
			} else if (Constants.appParam.equals("en")) {
				addressView.setText(seller.getEnAddress());
				nameView.setText(seller.getEnName());
				setSellerName(seller.getEnName());
				if (seller.getEnDescription() != null) {
					descriptionView.setText(seller.getEnDescription());
				}
			} else {
				// 从缅甸中取数据
				addressView.setText(seller.getBdAddress());
				nameView.setText(seller.getBdName());
				setSellerName(seller.getBdName());
				if (seller.getBdDescription() != null) {
					descriptionView.setText(seller.getBdDescription());
				}
			}
			// 店铺和用户距离
			if (seller.getDistance() != null) {
				distanceLayout.setVisibility(View.VISIBLE);
				// Keeps one decimal place, so a distance of 12.46 shows as 12.5km; the distance
				// row stays hidden when the seller has no distance.
				DecimalFormat fmat = new DecimalFormat("0.0");
				distanceView.setText(fmat.format(seller.getDistance()) + "km");
			}
			if (seller.getLookCount() != null) {
				lookCountView.setText(seller.getLookCount());
			}
			// The embedded map is added only when coordinates exist and Google Play services are
			// usable; when services are missing, isGoogleServiceAvailable also hides the map area.
			if (seller.getLatitude() != null && isGoogleServiceAvailable()) {
				// 当前使用googleMap
				mapFragment = new MapFragment();
				Bundle extra = new Bundle();
				extra.putString("latitudeStr", seller.getLatitude().toString());
				extra.putString("longitudeStr", seller.getLongitude()
						.toString());
				mapFragment.setArguments(extra);

				childFragmentManager = getChildFragmentManager();
				fragmentTransaction = childFragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.MapBody, mapFragment);
				fragmentTransaction.commit();
			}
			// 合作等级为6时展示合作伙伴标志
			if (seller.getTgLevel() != null && seller.getTgLevel() == 6) {
				partnerBadge.setVisibility(View.VISIBLE);
			}
			if (seller.getXj() != null) {
				// xj arrives as text and is parsed to a float rating; text that is not a number
				// makes parseFloat throw NumberFormatException.
				ratingBar.setRating(Float.parseFloat(seller.getXj()));
			}
			goodRateView.setText(seller.getCommentHp() + "%");
			commentCountView.setText(seller.getCommentCount() + "");
			// The count text set here is what collectAddHandler and collectRemoveHandler later
			// parse and adjust by one.
			collectionCountView
					.setText(seller.getCollectionCount().toString());

			// With seller images, the carousel gets each path with the image host prefix and an _m
			// suffix, while imageUrls keeps the bare paths. Without images, it shows only the logo
			// with an _s suffix and imageUrls keeps its previous value.
			ArrayList<String> imageIds = new ArrayList<String>();
			if (seller.getSellerImgs() != null
					&& seller.getSellerImgs().size() > 0) {
				imageUrls = new ArrayList<String>();
				for (int i = 0; i < seller.getSellerImgs().size(); i++) {
					imageUrls.add(seller.getSellerImgs().get(i).getImgUrl());
					imageIds.add("http://img.example"
							+ seller.getSellerImgs().get(i).getImgUrl()
							+ "_m.jpg");
				}
				adView.setImages(imageIds, pageClickListener, 1);
			} else {
				imageIds.add("http://img.example" + seller.getLogo()
						+ "_s.jpg");
				adView.setImages(imageIds, pageClickListener, 1);
			}
			// 加载完成之后显示内容
			scrollView.setVisibility(View.VISIBLE);
			loadingDialog.dismiss();
		}

	}

	/**
	 * A non-"0" id means the add succeeded: the id is stored, the icon is filled and the shown
	 * count is raised by parsing the current text, so 12 becomes 13. A "0" or missing id shows a
	 * failure toast and leaves collectionId as toggleCollect set it; any other what is treated as
	 * a network error.
	 */
	private Handler collectAddHandler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:

				String _collectionId = msg.getData().getString(
						Constants.applyAction);
				if (_collectionId != null && !_collectionId.equals("0")) {
					collectionId = _collectionId;
					collectIcon.setImageResource(R.drawable.shoucang_shixin);
					collectionCountView.setText(""
							+ (Integer.parseInt(collectionCountView.getText()
									.toString()) + 1));
					try {
						MessageUtils2.showToast(
								getResources().getString(R.string.shouc_ok),
								getActivity());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						MessageUtils2.showToast(
								getResources().getString(R.string.shouc_err),
								getActivity());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default: {
				try {
					MessageUtils2.showToast(
							getResources().getString(R.string.network_err),
							getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}
		}
	};

	/**
	 * A "0" reply confirms removal: collectionId becomes "0" so the next tap adds again, the icon
	 * returns to the outline, the count drops by one, and result code 101 is set on the activity.
	 * Any other reply, including a network error, restores the id saved in removingCollectionId so
	 * the item still counts as collected.
	 */
	private Handler collectRemoveHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String _collectionId = msg.getData().getString(
						Constants.applyAction);
				if ("0".equals(_collectionId)) {
					collectionId = _collectionId;
					MessageUtils2.showToast(
							getResources().getString(R.string.shouc_cl),
							getActivity());
					collectIcon.setImageResource(R.drawable.shoucang_red);
					collectionCountView.setText(""
							+ (Integer.parseInt(collectionCountView.getText()
									.toString()) - 1));
					getActivity().setResult(101);
				} else {
					collectionId = removingCollectionId;
				}
				break;
			default:
				collectionId = removingCollectionId;
				try {
					MessageUtils2.showToast(
							getResources().getString(R.string.network_err),
							getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Must run before any load, since it creates sysConfigApi, sellersApi, collectionApi and the
	 * loading dialog that the handlers dismiss. The like count starts at 0, and the distance,
	 * product and partner sections start hidden until bindSellerData decides.
	 */
	private void initViews() {
		adView = (ImageCycleView) rootView.findViewById(R.id.ad_view);
		nameView = (TextView) rootView.findViewById(R.id.business_name);
		ratingBar = (RatingBar) rootView.findViewById(R.id.level);
		mapIcon = (ImageView) rootView.findViewById(R.id.map);
		likeIcon = (ImageView) rootView.findViewById(R.id.like);
		commentIcon = (ImageView) rootView.findViewById(R.id.xiepl);
		tagCountView = (TextView) rootView.findViewById(R.id.tagCount);
		lookCountView = (TextView) rootView.findViewById(R.id.lookCon);
		allProductView = (TextView) rootView.findViewById(R.id.all_product);
		collectionCountView = (TextView) rootView
				.findViewById(R.id.collectionNum);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.comLay);
		mapBody = (LinearLayout) rootView.findViewById(R.id.MapBody);
		likeRow = (RelativeLayout) rootView.findViewById(R.id.likeLay);
		commentList = (ListView) rootView.findViewById(R.id.comlist);
		mapRow = (RelativeLayout) rootView.findViewById(R.id.mapLay);
		serviceRow = (RelativeLayout) rootView.findViewById(R.id.kefu);
		collectRow = (RelativeLayout) rootView.findViewById(R.id.collect2);
		moreProductRow = (RelativeLayout) rootView.findViewById(R.id.more_productLay);
		collectIcon = (ImageView) rootView.findViewById(R.id.imageView5);
		commentRow = (RelativeLayout) rootView.findViewById(R.id.comment);
		addressView = (TextView) rootView.findViewById(R.id.business_add);
		phoneIcon = (ImageView) rootView.findViewById(R.id.phoneNum);
		promotionList = (ListView) rootView.findViewById(R.id.promotions);
		productList = (ListView) rootView.findViewById(R.id.products);
		promotionsLayout = (LinearLayout) rootView
				.findViewById(R.id.promotionsLay);
		productsLayout = (LinearLayout) rootView.findViewById(R.id.productsLay);
		partnerBadge = (ImageView) rootView.findViewById(R.id.hezuoImg);
		descriptionView = (TextView) rootView.findViewById(R.id.webView);
		goodRateView = (TextView) rootView.findViewById(R.id.haoping);
		commentCountView = (TextView) rootView.findViewById(R.id.pingjianum);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		distanceLayout = (LinearLayout) rootView.findViewById(R.id.juliLay);

		distanceView = (TextView) rootView.findViewById(R.id.juli);

		tagCountView.setText(0 + getString(R.string.xihuan_count));
		distanceLayout.setVisibility(View.GONE);
		productsLayout.setVisibility(View.GONE);
		partnerBadge.setVisibility(View.GONE);
		allProductView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		allProductView.getPaint().setAntiAlias(true);

		// DaoFactory returns the API object by model name, and each cast assumes the name maps to
		// that API type.
		sysConfigApi = (SysConfigApi) DaoFactory.selectModel(
				"SysConfig", getActivity());
		sellersApi = (SellersApi) DaoFactory.selectModel("Sellers",
				getActivity());
		collectionApi = (UserCollectionApi) DaoFactory.selectModel("UserCollection",
				getActivity());

		phoneIcon.setOnClickListener(clickListener);
		commentRow.setOnClickListener(clickListener);
		collectRow.setOnClickListener(clickListener);
		mapRow.setOnClickListener(clickListener);
		distanceLayout.setOnClickListener(clickListener);
		mapBody.setOnClickListener(clickListener);
		mapIcon.setOnClickListener(clickListener);
		likeRow.setOnClickListener(clickListener);
		commentIcon.setOnClickListener(clickListener);
		moreProductRow.setOnClickListener(clickListener);
		allProductView.setOnClickListener(clickListener);
		serviceRow.setOnClickListener(clickListener);
		// The dialog cannot be cancelled, but any key press while it is shown finishes the host
		// activity, so back leaves the page rather than only closing the dialog.
		loadingDialog = LoadingDialog.show(getActivity());
		loadingDialog.setCancelable(false);
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				getActivity().finish();
				return false;
			}
		});
		loadingDialog.show();
		scrollView.setVisibility(View.GONE);
	}

	public SellerDetailFragment2() {
	}

	/**
	 * sellerId must be given here, because onCreateView and loadSeller pass it to every request.
	 */
	public SellerDetailFragment2(String sellerId) {
		// 赋值
		this.sellerId = sellerId;
	}

	/**
	 * Requires a loaded seller; after this call, a comment tap opens the existing comment list.
	 */
	public void markHasComment() {
		seller.setIsHadComment(1);
	}

	/**
	 * Puts the new comment first in the seller's own list so it shows at the top, creating the
	 * adapter on first use or telling it the list changed. The shown count is the loaded
	 * commentCount plus one, or 1 when none was loaded, and the section is made visible even if it
	 * was hidden for having no comments.
	 */
	public void addComment(SellerComment _sellerComment) {
		seller.setIsHadComment(1);
		seller.getSellerComments().add(0, _sellerComment);
		if (commentAdapter == null) {
			commentAdapter = new SellerCommentAdapter(
					seller.getSellerComments(), getActivity());
			commentList.setAdapter(commentAdapter);
		} else {
			commentAdapter.notifyDataSetChanged();
		}
		if (seller.getCommentCount() != null) {
			commentCountView.setText(""
					+ (seller.getCommentCount().intValue() + 1));
		} else {
			commentCountView.setText("1");
		}
		ListViewUtils.setListViewHeight(commentList);
		commentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Written by bindSellerData with the seller name in the current language.
	 */
	public void setSellerName(String _sellerName) {
		this.sellerName = _sellerName;
	}

	/**
	 * Reloads the page: it hides the content, shows a fresh blocking dialog and repeats the seller
	 * request and, when logged in, the collection check. sellerHandler then binds everything
	 * again.
	 */
	public void loadSeller() {
		scrollView.setVisibility(View.GONE);
		loadingDialog = LoadingDialog.show(getActivity());
		loadingDialog.setCancelable(false);
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				getActivity().finish();
				return false;
			}
		});
		loadingDialog.show();
		sellersApi.loadSeller(sellerHandler, sellerId);
		if (sysConfigApi.getLoginUserId() != null) {
			collectionApi.checkCollected(collectStatusHandler, sellerId, "1");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root is not attached here and its layout params are
		// not taken from container.
		rootView = inflater.inflate(R.layout.activity_business_show_body, null);
		initViews();
		// initViews has to run first because it creates sellersApi, sysConfigApi and
		// collectionApi.
		sellersApi.loadSeller(sellerHandler, sellerId);
		if (sysConfigApi.getLoginUserId() != null) {
			collectionApi.checkCollected(collectStatusHandler, sellerId, "1");
		}
		return rootView;
	}

	// 检测是否有可用的Google Play服务，没有则隐藏地图
	private boolean isGoogleServiceAvailable() {
		// Zero is ConnectionResult.SUCCESS; any other status hides the map container as a side
		// effect and returns false.
		if (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) != 0) {
			mapBody.setVisibility(View.GONE);
			return false;
		}
		return true;
	}

	/**
	 * 商家分享功能实现，传递商家分享的标题、描述、访问地址后缀（语言参数）
	 */
	public void share() {
		// ShareSDK is initialised on each share, before the OnekeyShare UI is built.
		ShareSDK.initSDK(getActivity());
		// 定义分享中各项参数
		// 商家名称
		String shareNames = null;
		// 商家分享描述
		String shareDescriptions = null;
		// 语言参数，定义访问地址的后缀
		String _urlSuffix = "";
		// 判断当前语言环境
		switch (Constants.appParam) {
		case "zh":
			shareNames = seller.getName();
			shareDescriptions = seller.getShDesc();
			_urlSuffix += "&locale=zh_CN";
			break;
		case "en":
			shareNames = seller.getName();
			shareDescriptions = seller.getEnShDesc();
			_urlSuffix += "&locale=en_US";
			break;
		default:
			shareNames = seller.getName();
			shareDescriptions = seller.getBdShDesc();
			_urlSuffix += "&locale=my_MM";
			break;
		}
		OnekeyShare oks = new OnekeyShare();
		// 设置分享的关键调用
		oks.setShareContentCustomizeCallback(new SellerShareCallback(
				shareNames, shareDescriptions, _urlSuffix));
		oks.setImageUrl("http://img.example" + seller.getLogo());
		oks.setUrl("http://share.example/phoneSellers/getSeller?reqFrom=2&app=1"
				+ "&sellersId=" + seller.getSellersId() + _urlSuffix);
		// A missing description is shared as empty text rather than null.
		oks.setText(shareDescriptions != null ? shareDescriptions : "");

		oks.setTitle(getResources().getString(R.string.app_name)
				+ getResources().getString(R.string.tuijian) + ":" + shareNames);// 设置标题

		// 启动分享GUI
		oks.show(getActivity());
	}

	/**
	 * Holds the per-language name, description and locale suffix chosen in share and applies them
	 * to whichever platform the user selected.
	 */
	public class SellerShareCallback implements ShareContentCustomizeCallback {
		String shareName;
		String shareDesc;
		String shareUrlSuffix = "";

		public SellerShareCallback(String _shareName, String _shareDesc,
				String _shareUrlSuffix) {
			this.shareName = _shareName;
			this.shareDesc = _shareDesc;
			this.shareUrlSuffix = _shareUrlSuffix;
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// For Facebook, the Facebook SDK's ShareDialog opens a link card with the title,
			// description, localised link and logo, and paramsToShare is left unchanged.
			if (Facebook.NAME.equals(platform.getName())) {
				ShareDialog shareDialog = new ShareDialog(getActivity());
				com.facebook.share.model.ShareLinkContent.Builder dataToShare = new com.facebook.share.model.ShareLinkContent.Builder();				
				dataToShare.setContentTitle(getResources().getString(R.string.app_name)
						+ getResources().getString(R.string.tuijian) + ":" + shareName);
				dataToShare.setContentDescription(shareDesc != null ? shareDesc : "");
				dataToShare.setContentUrl(Uri.parse("http://share.example/phoneSellers/getSeller?reqFrom=2&app=1"
						+ "&sellersId="
						+ seller.getSellersId() + shareUrlSuffix));
				dataToShare.setImageUrl(Uri.parse("http://img.example"
						+ seller.getLogo()));
				shareDialog.show(dataToShare.build());
			} else {
				if (Line.NAME.equals(platform.getName())) {
					// For Line, the text falls back to the bare share link without a locale when
					// there is no description; titleUrl also omits the locale suffix, while url
					// keeps it.
					paramsToShare.setText(shareDesc != null ? shareDesc : "http://share.example/phoneSellers/getSeller?reqFrom=2&app=1"
							+ "&sellersId="
							+ seller.getSellersId());
					paramsToShare.setImageUrl("http://img.example"
							+ seller.getLogo());
					paramsToShare.setTitle(getResources().getString(
							R.string.app_name)
							+ getResources().getString(R.string.tuijian)
							+ ":" + shareName);
					paramsToShare.setUrl("http://share.example/phoneSellers/getSeller?reqFrom=2&app=1"
							+ "&sellersId="
							+ seller.getSellersId() + shareUrlSuffix);
					paramsToShare .setTitleUrl("http://share.example/phoneSellers/getSeller?reqFrom=2&app=1"
							+ "&sellersId="
							+ seller.getSellersId() );
				}else {
					// Every other platform gets the same title, logo and localised link, with
					// empty text when no description exists.
					paramsToShare.setText(shareDesc != null ? shareDesc : "");
					paramsToShare.setImageUrl("http://img.example"
							+ seller.getLogo());
					paramsToShare.setTitle(getResources().getString(
							R.string.app_name)
							+ getResources().getString(R.string.tuijian)
							+ ":" + shareName);
					paramsToShare.setUrl("http://share.example/phoneSellers/getSeller?reqFrom=2&app=1"
							+ "&sellersId="
							+ seller.getSellersId() + shareUrlSuffix);
				}
			}
		}
	}
	
}
