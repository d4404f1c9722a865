/*
 * Shows one tab of the user's shopping orders as a paged list, filtered by a state code chosen
 * from the "position" argument, and wires each row's buttons to other screens or to server calls.
 * Pages arrive asynchronously in orderLoadHandler, and showOrders flattens each order into a
 * header row, one row per product and a footer row before handing them to ShoppingOrderAdapter.
 * Scrolling to the bottom while idle asks for the next page. pageNumber, canLoadMore and
 * needsRefresh are shared by the scroll listener, the lifecycle callbacks and every handler.
 * Cancel, delete and confirm-receipt report to their own handlers, which reload page 1 when the
 * server answers "1"; pay first fetches payment methods and then opens the submit screen.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.ui.activity.JfDhOrderSalesActivity;
import com.jalvatro.yipaiplay.ui.activity.MessageWindowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyOrderCommentInfoActivity;
import com.jalvatro.yipaiplay.ui.activity.MyShoppingOrderInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.OrderLogisInfoActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductOrderEnterSubmitActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingOrderCommentActivity;
import com.jalvatro.yipaiplay.ui.utils.ShoppingOrderAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.OrderComBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemProductBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends com.shizhefei.fragment.LazyFragment {

	/**
	 * Raw orders from the most recent page response; kept only until showOrders flattens them into
	 * rows.
	 */
	private List<OrderItemBean> orderItems;
	/**
	 * Flattened rows passed to the adapter's constructor, then changed with clear and addAll
	 * followed by notifyDataSetChanged.
	 */
	private List<OrderItemProductBean> productItems;
	/**
	 * 1-based page of the last request: set to 1 by reloadOrders and by successful cancel, delete
	 * or receipt calls, raised by the scroll listener. showOrders compares it with 1 to decide
	 * between replacing and appending rows.
	 */
	private Integer pageNumber;
	private ShoppingOrderAdapter adapter;
	/**
	 * Tab index from the "position" argument. Values 0 to 4 pick the state code sent to
	 * getMyOrdersByState, with null for tab 0; any other value sends no request.
	 */
	private int tabPosition;
	private ListView listView;
	private LoadingController footerHelper;
	private SysConfigApi dataService;
	/**
	 * True when the next start callback should reload page 1. Set on stop and before each detail
	 * screen is launched, and cleared by onActivityResult for request code 102.
	 */
	private boolean needsRefresh;
	/**
	 * Keeps page requests from overlapping: the scroll listener clears it when it fires a request,
	 * and orderLoadHandler sets it again whatever the response.
	 */
	private boolean canLoadMore;
	private View footerView;
	/**
	 * Shared by every action flow. Each new action replaces it, and the handlers dismiss whichever
	 * instance is showing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Makes the handlers drop responses that arrive after the view is destroyed; reloadOrders
	 * clears it again.
	 */
	private boolean destroyed = false;
	/**
	 * Row whose pay button was pressed, held until payHandler passes it to the submit screen.
	 */
	private OrderItemProductBean selectedItem;

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// Set before the loading controller is dropped, so pending handler messages are ignored
		// instead of touching the torn-down list.
		this.destroyed = true;
		this.footerHelper = null;
	}

	@Override
	protected void onCreateViewLazy(Bundle savedState) {
		super.onCreateViewLazy(savedState);
		setContentView(R.layout.my_order_shopping_sub_fargment);
		// A missing "position" key reads as 0, so the tab would list orders with a null state
		// filter.
		this.tabPosition = this.getArguments().getInt("position");
		// Every request in this class goes through this service; the cast requires the "SysConfig"
		// model to implement SysConfigApi.
		this.dataService = (SysConfigApi) DaoFactory
				.selectModel("SysConfig", getActivity());
		this.listView = (ListView) findViewById(R.id.listView);
		// Inflated with no parent and added as the list footer; showOrders shows or hides it
		// according to page size.
		this.footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_more_item, null);
		this.listView.addFooterView(this.footerView);
		this.footerHelper = new LoadingController(this.listView);
		// The indicator stays up until the first page response reaches showOrders, which hides it.
		this.footerHelper.showLoading("");
		// Marks a refresh as pending so that the first call to onFragmentStartLazy() loads page 1.
		this.needsRefresh = true;
		this.canLoadMore = true;
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling has stopped and the last adapter position, footer
				// included, is visible. For example, with 12 rows plus the footer, getCount is 13
				// and position 12 must be visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (canLoadMore) {
						// Cleared before the request so repeated idle events at the bottom cannot
						// send a second request for the same page.
						canLoadMore = false;
						// Advances the page before the request, e.g. from 1 to 2. showOrders then
						// appends, because pageNumber is no longer 1.
						pageNumber++;
						// Same tab-to-state mapping as reloadOrders and the three action handlers;
						// every copy of this switch must change together when a tab is added.
						switch (tabPosition) {
						case 0:
							dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
									null);
							break;
						case 1:
							dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
									"21");
							break;
						case 2:
							dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
									"31");
							break;
						case 3:
							dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
									"32");
							break;
						case 4:
							dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
									"34");
							break;
						default:
							break;
						}
					}
				}
			}

			// Left empty: paging reacts only to scroll-state changes.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	protected void onFragmentStopLazy() {
		super.onFragmentStopLazy();
		// When the list is current, shows the loading indicator and flags a reload for the next
		// start; when a reload is already flagged, nothing changes.
		if (!this.needsRefresh) {
			this.footerHelper.showLoading("");
			this.needsRefresh = true;
		}
	}

	@Override
	protected void onFragmentStartLazy() {
		super.onFragmentStartLazy();
		if (this.needsRefresh) {
			this.reloadOrders();
		}
		// Cleared in both branches, so a later start with no stop or launched screen in between
		// does not reload.
		this.needsRefresh = false;
	}

	/**
	 * Starts over from page 1. It clears the rows and drops the adapter so that showOrders builds
	 * a new one with fresh listeners, then requests the first page for this tab.
	 */
	void reloadOrders() {
		// Lets responses be handled again after the view was destroyed and the fragment started
		// again.
		this.destroyed = false;
		if (this.productItems != null) {
			this.productItems.clear();
		} else
			this.productItems = new ArrayList<OrderItemProductBean>();
		this.pageNumber = 1;
		if (this.adapter != null) {
			// The old adapter is told the rows are empty before it is discarded, so the list shows
			// nothing until the new page arrives.
			this.adapter.notifyDataSetChanged();
			this.adapter = null;
		}
		// the tab position selects the order state filter
		switch (this.tabPosition) {
		case 0:
			this.dataService.getMyOrdersByState(this.orderLoadHandler, this.pageNumber,
					null);
			break;
		case 1:
			this.dataService.getMyOrdersByState(this.orderLoadHandler, this.pageNumber,
					"21");
			break;
		case 2:
			this.dataService.getMyOrdersByState(this.orderLoadHandler, this.pageNumber,
					"31");
			break;
		case 3:
			this.dataService.getMyOrdersByState(this.orderLoadHandler, this.pageNumber,
					"32");
			break;
		case 4:
			this.dataService.getMyOrdersByState(this.orderLoadHandler, this.pageNumber,
					"34");
			break;
		default:
			break;
		}
	}

	/**
	 * msg.what 1 carries the page's orders under Constants.applyAction; any other value is
	 * reported as a network error.
	 */
	Handler orderLoadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Restored before the destroyed check, so paging is re-enabled even when the response
			// is dropped.
			OrderListFragment.this.canLoadMore = true;
			if (destroyed) {
				return;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				orderItems = (List<OrderItemBean>) msg.getData()
						.getSerializable(Constants.applyAction);
				// The first order of a non-empty page sets the global Constants.currencySymbol; an
				// empty or null page leaves the previous value.
				if (orderItems != null && orderItems.size() > 0) {
					Constants.currencySymbol = orderItems.get(0)
							.getCurrencyFh();
				}
				// A null list goes to showOrders' empty branch.
				OrderListFragment.this.showOrders(orderItems);
				break;
			default:
				MessageUtils2.showToast(getString(R.string.network_err),
						getActivity());
				break;
			}

		}

	};

	/**
	 * Orders with products become a type-0 header (seller and state), each product tagged type 1
	 * with the order's sales id and order type, and a type-2 footer holding the product list,
	 * payment method and totals. For example, orders with 3 and 1 products give 5 + 3 = 8 rows. An
	 * order whose product list is null or empty adds no rows.
	 */
	void showOrders(List<OrderItemBean> items) {
		if (items != null) {
			// Counts orders, not rows: 6 orders show the footer, 5 hide it.
			if (items.size() > 5) {
				this.footerView.setVisibility(View.VISIBLE);
			} else {
				this.footerView.setVisibility(View.GONE);
			}
			List<OrderItemProductBean> loadedProdItems = new ArrayList<OrderItemProductBean>();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getProducts() != null) {
					for (int j = 0; j < items.get(i).getProducts().size(); j++) {
						// The header goes in just before the first product of each order.
						if (j == 0) {
							OrderItemProductBean shopItem = new OrderItemProductBean();
							shopItem.setListViewType(0);
							shopItem.setSellerName(items.get(i).getSellerName());
							shopItem.setSellersId(items.get(i).getSellersId());
							shopItem.setState(items.get(i).getState());
							shopItem.setOrderType(items.get(i).getOrderType());
							loadedProdItems.add(shopItem);
						}
						// Product beans are changed in place, so the rows and the order list share
						// the same objects.
						items.get(i).getProducts().get(j).setListViewType(1);
						items.get(i)
								.getProducts()
								.get(j)
								.setOrderSalesId(
										items.get(i).getOrderSalesId());
						items.get(i)
								.getProducts()
								.get(j)
								.setOrderType(items.get(i).getOrderType());
						loadedProdItems.add(items.get(i).getProducts().get(j));
						// For a one-product order, j is both first and last, giving header,
						// product and footer rows.
						if (j == items.get(i).getProducts().size() - 1) {
							OrderItemProductBean shopItem = new OrderItemProductBean();
							// The footer keeps the order's whole product list; the action
							// listeners below read getProducts from the row they receive.
							shopItem.setProducts(items.get(i).getProducts());
							shopItem.setListViewType(2);
							shopItem.setSellersId(items.get(i).getSellersId());
							shopItem.setLogisModelToId(items.get(i)
									.getLogisModelToId());
							shopItem.setOrderSalesId(items.get(i)
									.getOrderSalesId());
							shopItem.setState(items.get(i).getState());
							shopItem.setPaymentMethodId(items.get(i)
									.getPaymentMethodId());
							shopItem.setSellerAppUserId(items.get(i)
									.getSellerAppUserId());
							shopItem.setZje(items.get(i).getZje());
							shopItem.setYfje(items.get(i).getYfje());
							shopItem.setOrderType(items.get(i).getOrderType());
							loadedProdItems.add(shopItem);
						}
					}
				}
			}
			// Page 1 replaces every row and builds a new adapter with all listeners; later pages
			// only append to the existing adapter.
			if (pageNumber == 1) {
				this.productItems.clear();
				this.productItems.addAll(loadedProdItems);
				adapter = new ShoppingOrderAdapter(productItems, getActivity());
				listView.setAdapter(adapter);
				this.footerHelper.hideLoading();
				adapter.setViewLogisticsListener(new ShoppingOrderAdapter.ViewLogisticsListener() {
					@Override
					public void onViewLogistics(OrderItemProductBean item) {
						Intent intent = new Intent(getActivity(),
								OrderLogisInfoActivity.class);
						// A null id makes toString throw here, which skips the remaining id extras
						// but still opens the screen.
						try {
							intent.putExtra("orderSalesId", item
									.getOrderSalesId().toString());
							intent.putExtra("logisModelToId", item
									.getLogisModelToId().toString());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Only the first product's default image is passed along.
						intent.putExtra("proImgPath", item.getProducts().get(0)
								.getDefImg());
						// Set before launching. onActivityResult clears it for request 102, so the
						// list reloads on return only when the screen answers with result code
						// 103.
						needsRefresh = true;
						startActivityForResult(intent, 102);
					}
				});
				adapter.setReviewOrderListener(new ShoppingOrderAdapter.ReviewOrderListener() {
					@Override
					public void onReviewOrder(OrderItemProductBean item) {
						Intent intent = new Intent(getActivity(),
								MyOrderCommentInfoActivity.class);
						// With a sales id, sends it plus the products' order item ids joined by
						// commas; items 7, 8 and 9 give "7,8,9". Without a sales id, a prefilled
						// OrderComBean is sent instead.
						if (item.getOrderSalesId() != null) {
							intent.putExtra("orderSalesId", item
									.getOrderSalesId().toString());
							String orderItemsIds = "";
							for (int i = 0; i < item.getProducts().size(); i++) {
								orderItemsIds += item.getProducts().get(i)
										.getOrderItemId().toString();
								if (i != item.getProducts().size() - 1) {
									orderItemsIds += ",";
								}
							}
							intent.putExtra("orderItemIds", orderItemsIds);
						} else {
							OrderComBean orderComBean = new OrderComBean();
							// Prefill uses 5 for each point field and, per product, a rate of 3
							// with the titongmorhaop string as its message.
							orderComBean.setPointFw((short) 5);
							orderComBean.setPointHj((short) 5);
							orderComBean.setPointPz((short) 5);
							List<ProdRating> ratings = new ArrayList<ProdRating>();
							for (int i = 0; i < item.getProducts().size(); i++) {
								ProdRating pro = new ProdRating();
								pro.setProdImg(item.getProducts().get(i)
										.getDefImg());
								pro.setRates((short) 3);
								pro.setProdMsg(getString(R.string.titongmorhaop));
								ratings.add(pro);
							}
							orderComBean.setProdRatings(ratings);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("orderComBean", orderComBean);
							intent.putExtras(mBundle);
						}
						needsRefresh = true;
						startActivityForResult(intent, 102);
					}
				});
				adapter.setRateOrderListener(new ShoppingOrderAdapter.RateOrderListener() {
					@Override
					public void onRateOrder(OrderItemProductBean item) {
						// One ProdRating per product with rates 1 and the product id, item id and
						// image, sent as "prodRatings" together with the seller and sales ids.
						List<ProdRating> ratings = new ArrayList<ProdRating>();
						for (OrderItemProductBean pro : item.getProducts()) {
							ProdRating res = new ProdRating();
							res.setRates((short) 1);
							res.setProductId(pro.getProductId());
							res.setOrderItemId(pro.getOrderItemId());
							res.setProImg(pro.getDefImg());
							ratings.add(res);
						}
						Intent intent = new Intent(getActivity(),
								ShoppingOrderCommentActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("prodRatings",
								(Serializable) ratings);
						intent.putExtras(mBundle);
						intent.putExtra("sellersId", item.getSellersId()
								.toString());
						intent.putExtra("orderSalesId", item.getOrderSalesId()
								.toString());
						needsRefresh = true;
						startActivityForResult(intent, 102);
					}
				});
				adapter.setContactSellerListener(new ShoppingOrderAdapter.ContactSellerListener() {
					@Override
					public void onContactSeller(OrderItemProductBean item) {
						// Opening a chat with a seller whose user id equals Constants.loginUserId
						// is refused with a toast.
						if (item.getSellerAppUserId() == null
								|| !item.getSellerAppUserId().equals(
										Constants.loginUserId)) {
							try {
								needsRefresh = true;
								Intent intent = new Intent(getActivity(),
										MessageWindowActivity.class);
								intent.putExtra("toAppUserId", item
										.getSellerAppUserId().intValue());
								startActivityForResult(intent, 102);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							MessageUtils2.showToast(
									getString(R.string.linzjdecp),
									getActivity());
						}

					}
				});
				adapter.setCancelOrderListener(new ShoppingOrderAdapter.CancelOrderListener() {
					@Override
					public void onCancelOrder(final OrderItemProductBean item) {
						// The "enter" label is on the negative button and "cancel" on the positive
						// one, so the request is sent from the negative button's click.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								getActivity());
						alertDialog
								.setMessage(
										getResources().getString(
												R.string.quedingyaoquxiaoma))
								.setPositiveButton(
										getResources().getString(
												R.string.cancel), null)
								.setNegativeButton(
										getResources()
												.getString(R.string.enter),
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Non-cancelable spinner. cancelHandler dismisses it
												// on failure; on success orderLoadHandler dismisses
												// it when the reloaded page arrives.
												progressDialog = new ProgressDialog(
														getActivity());
												progressDialog
														.setMessage(getResources()
																.getString(
																		R.string.czz));
												progressDialog
														.setProgressStyle(ProgressDialog.STYLE_SPINNER);
												progressDialog
														.setIndeterminate(false);
												progressDialog
														.setCancelable(false);
												progressDialog.show();
												dataService
														.cancelSaleOrder(item
																.getOrderSalesId()
																.toString(),
																cancelHandler);
											}
										}).show();
					}
				});
				adapter.setDeleteOrderListener(new ShoppingOrderAdapter.DeleteOrderListener() {
					@Override
					public void onDeleteOrder(final OrderItemProductBean item) {
						// Same confirm-then-spinner pattern as cancel, reporting to deleteHandler.
						new AlertDialog.Builder(getActivity())
								.setMessage(
										getResources().getString(
												R.string.del_qued))
								.setPositiveButton(
										getResources().getString(
												R.string.cancel), null)
								.setNegativeButton(
										getResources()
												.getString(R.string.enter),
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												progressDialog = new ProgressDialog(
														getActivity());
												progressDialog
														.setMessage(getResources()
																.getString(
																		R.string.czz));
												progressDialog
														.setProgressStyle(ProgressDialog.STYLE_SPINNER);
												progressDialog
														.setIndeterminate(false);
												progressDialog
														.setCancelable(false);
												progressDialog.show();
												dataService
														.deleteSaleOrder(item.getOrderSalesId()
																.toString(),
																deleteHandler);
											}
										}).show();
					}
				});
				adapter.setPayOrderListener(new ShoppingOrderAdapter.PayOrderListener() {
					@Override
					public void onPayOrder(OrderItemProductBean item) {
						// Held for payHandler, which runs only after the payment methods come
						// back.
						selectedItem = item;
						progressDialog = new ProgressDialog(getActivity());
						progressDialog.setMessage(getResources().getString(
								R.string.czz));
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(false);
						progressDialog.show();
						// Payment methods are fetched first; payHandler opens the submit screen.
						dataService.getPaymentMethods(payHandler);
					}
				});
				adapter.setProductClickListener(new ShoppingOrderAdapter.ProductClickListener() {
					@Override
					public void onProductClick(OrderItemProductBean item) {
						// Only order types 11, 21 and 31 react: 11 opens
						// MyShoppingOrderInfoShowActivity, 21 or 31 opens JfDhOrderSalesActivity.
						// Other or null types ignore the click.
						if (item.getOrderType() != null
								&& item.getOrderType().intValue() == 11) {
							needsRefresh = true;
							Intent intent = new Intent(getActivity(),
									MyShoppingOrderInfoShowActivity.class);
							intent.putExtra("orderSalesId", item
									.getOrderSalesId().toString());
							startActivityForResult(intent, 102);
						} else if (item.getOrderType() != null
								&& (item.getOrderType().intValue() == 21 || item
										.getOrderType().intValue() == 31)) {
							needsRefresh = true;
							Intent intent = new Intent(getActivity(),
									JfDhOrderSalesActivity.class);
							intent.putExtra("orderSalesId", item
									.getOrderSalesId().toString());
							startActivityForResult(intent, 102);
						}

					}
				});
				adapter.setConfirmReceiptListener(new ShoppingOrderAdapter.ConfirmReceiptListener() {
					@Override
					public void onConfirmReceipt(final OrderItemProductBean item) {
						// Same confirm-then-spinner pattern, reporting to receiveHandler. Note
						// that shSaleOrder takes the handler before the id.
						new AlertDialog.Builder(getActivity())
								.setMessage(
										getResources().getString(
												R.string.queryaoshm))
								.setPositiveButton(
										getResources().getString(
												R.string.cancel), null)
								.setNegativeButton(
										getResources()
												.getString(R.string.enter),
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												progressDialog = new ProgressDialog(
														getActivity());
												progressDialog
														.setMessage(getResources()
																.getString(
																		R.string.czz));
												progressDialog
														.setProgressStyle(ProgressDialog.STYLE_SPINNER);
												progressDialog
														.setIndeterminate(false);
												progressDialog
														.setCancelable(false);
												progressDialog.show();
												dataService
														.shSaleOrder(
																receiveHandler,
																item.getOrderSalesId()
																		.toString());
											}
										}).show();
					}
				});
			} else {
				// Later pages keep the adapter and its listeners and only append rows.
				this.productItems.addAll(loadedProdItems);
				adapter.notifyDataSetChanged();
			}
		} else {
			// A null page hides the footer, empties the list only when it is page 1 and an adapter
			// exists, and always hides the loading indicator.
			this.footerView.setVisibility(View.GONE);
			if (adapter != null && pageNumber == 1) {
				this.productItems.clear();
				adapter.notifyDataSetChanged();
			}
			this.footerHelper.hideLoading();
		}
	}

	/**
	 * msg.what 0 is a network error. Answer "1" under Constants.applyAction means success, and any
	 * other answer shows the receipt failure toast; other what values do nothing.
	 */
	Handler receiveHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case 0:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				MessageUtils2.showToast(getString(R.string.network_err),
						getActivity());
				break;
			case 1:
				String reultValue = msg.getData().getString(
						Constants.applyAction);
				if (reultValue == null || !reultValue.equals("1")) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					MessageUtils2.showToast(getString(R.string.shouhuosb),
							getActivity());
				} else {
					MessageUtils2.showToast(getString(R.string.yiqresh),
							getActivity());
					// Reloads page 1 without clearing rows first; showOrders replaces them when
					// the response arrives and orderLoadHandler dismisses the spinner.
					pageNumber = 1;
					switch (tabPosition) {
					case 0:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								null);
						break;
					case 1:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"21");
						break;
					case 2:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"31");
						break;
					case 3:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"32");
						break;
					case 4:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"34");
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The spinner is dismissed before the result is checked. A non-empty method list opens the
	 * submit screen with the list and selectedItem; an empty or null list, or any what other than
	 * 1, shows the network error toast.
	 */
	Handler payHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (destroyed) {
				return;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				List<?> methods = (List<?>) msg
						.getData().getSerializable(Constants.applyAction);
				if (methods == null || methods.size() <= 0) {
					MessageUtils2.showToast(getString(R.string.network_err),
							getActivity());
				} else {
					Intent intent = new Intent(getActivity(),
							ProductOrderEnterSubmitActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("paymentMethods",
							(Serializable) methods);
					mBundle.putSerializable("orderItemProductBean", selectedItem);
					intent.putExtras(mBundle);
					startActivityForResult(intent, 102);
				}
				break;
			default:
				MessageUtils2.showToast(getString(R.string.network_err),
						getActivity());
				break;
			}

		}

	};

	/**
	 * Same shape as receiveHandler: answer "1" shows the cancelled toast and reloads page 1; any
	 * other answer, or what 0, dismisses the spinner and shows the network error toast.
	 */
	Handler cancelHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case 1: {
				String reultValue = msg.getData().getString(
						Constants.applyAction);
				if (reultValue == null || !reultValue.equals("1")) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					MessageUtils2.showToast(getString(R.string.network_err),
							getActivity());
				} else {
					MessageUtils2.showToast(getString(R.string.yiquxiao),
							getActivity());
					pageNumber = 1;
					switch (tabPosition) {
					case 0:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								null);
						break;
					case 1:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"21");
						break;
					case 2:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"31");
						break;
					case 3:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"32");
						break;
					case 4:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"34");
						break;
					default:
						break;
					}
				}
				break;
			}
			case 0:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				MessageUtils2.showToast(getString(R.string.network_err),
						getActivity());
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Same shape as cancelHandler, with delete success and failure toasts in place of the cancel
	 * messages.
	 */
	Handler deleteHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case 1: {
				String reultValue = msg.getData().getString(
						Constants.applyAction);
				if (reultValue == null || !reultValue.equals("1")) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					MessageUtils2.showToast(getString(R.string.del_err),
							getActivity());
				} else {
					MessageUtils2.showToast(getString(R.string.del_ress),
							getActivity());
					pageNumber = 1;
					switch (tabPosition) {
					case 0:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								null);
						break;
					case 1:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"21");
						break;
					case 2:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"31");
						break;
					case 3:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"32");
						break;
					case 4:
						dataService.getMyOrdersByState(orderLoadHandler, pageNumber,
								"34");
						break;
					default:
						break;
					}
				}
				break;
			}
			case 0:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				MessageUtils2.showToast(getString(R.string.network_err),
						getActivity());
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every screen opened here uses 102, so returning clears the reload flag set before
		// launch.
		if (requestCode == 102) {
			this.needsRefresh = false;
		}
		// Result code 103 from any request reloads at once, showing the loading indicator first.
		if (resultCode == 103) {
			this.footerHelper.showLoading("");
			this.reloadOrders();
		}
	}
}
