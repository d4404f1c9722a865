/*
 * Name-keyed registry that hands out one shared instance per entity name, either a model typed as
 * BaseApi or a data-access object typed as BaseDao. Both public methods funnel into select, which
 * matches the name against fixed string keys, creates the matching implementation on first
 * request, stores it in a static field and calls init with the caller's context on every lookup.
 * Later calls with the same name and type get the same object back. An unknown name, or a dao
 * request for a key that has only a model, yields null.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;

import com.jalvatro.yipaiplay.api.AdvertisementApi;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.BaseApi;
import com.jalvatro.yipaiplay.api.CampanyApi;
import com.jalvatro.yipaiplay.api.CategoryApi;
import com.jalvatro.yipaiplay.api.CouponApi;
import com.jalvatro.yipaiplay.api.ElectionApi;
import com.jalvatro.yipaiplay.api.ElectionCommentApi;
import com.jalvatro.yipaiplay.api.GiftCertificateApi;
import com.jalvatro.yipaiplay.api.JobApi;
import com.jalvatro.yipaiplay.api.MakeAppointmentApi;
import com.jalvatro.yipaiplay.api.MessageApi;
import com.jalvatro.yipaiplay.api.MessagesApi;
import com.jalvatro.yipaiplay.api.OrderSalesApi;
import com.jalvatro.yipaiplay.api.ProdRatingApi;
import com.jalvatro.yipaiplay.api.ProductApi;
import com.jalvatro.yipaiplay.api.PromotionApi;
import com.jalvatro.yipaiplay.api.PromotionTypeApi;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.ResumeApplyLogApi;
import com.jalvatro.yipaiplay.api.SellerCategoryApi;
import com.jalvatro.yipaiplay.api.SellerCommentApi;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SellersCheckDataApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.api.UserAddressApi;
import com.jalvatro.yipaiplay.api.UserApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.AdvertisementDao;
import com.jalvatro.yipaiplay.dao.AppUserDao;
import com.jalvatro.yipaiplay.dao.CategoryDao;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.MessagesDao;
import com.jalvatro.yipaiplay.dao.ProductDao;
import com.jalvatro.yipaiplay.dao.PromotionDao;
import com.jalvatro.yipaiplay.dao.PromotionTypeDao;
import com.jalvatro.yipaiplay.dao.RegionDao;
import com.jalvatro.yipaiplay.dao.SellersCheckDataDao;
import com.jalvatro.yipaiplay.dao.SellersDao;
import com.jalvatro.yipaiplay.dao.SysConfigDao;
import com.jalvatro.yipaiplay.dao.SysParameterDao;
import com.jalvatro.yipaiplay.dao.UserBeanDao;
import com.jalvatro.yipaiplay.dao.UserCollectionDao;
import com.jalvatro.yipaiplay.dao.ZpCampanyDao;
import com.jalvatro.yipaiplay.dao.ZpJobDao;
import com.jalvatro.yipaiplay.dao.ZpResumeDao;
import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.impl.AdvertisementDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.AppUserDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.CategoryDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.MessageBeanDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.MessagesDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.ProductDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.PromotionDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.PromotionTypeDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.RegionDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.SellersCheckDataDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.SellersDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.SysConfigDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.SysParameterDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.UserBeanDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.UserCollectionDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.ZpCampanyDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.ZpJobDaoImpl;
import com.jalvatro.yipaiplay.dao.impl.ZpResumeDaoImpl;
import com.jalvatro.yipaiplay.request.AdvertisementRequest;
import com.jalvatro.yipaiplay.request.ApiClient;
import com.jalvatro.yipaiplay.request.CategoryRequest;
import com.jalvatro.yipaiplay.request.CampanyService;
import com.jalvatro.yipaiplay.request.CouponRequest;
import com.jalvatro.yipaiplay.request.ElectionUserCommentRequest;
import com.jalvatro.yipaiplay.request.ElectionUserRequest;
import com.jalvatro.yipaiplay.request.GiftCertificateRequest;
import com.jalvatro.yipaiplay.request.MessageRequest;
import com.jalvatro.yipaiplay.request.MessageRequest2;
import com.jalvatro.yipaiplay.request.OrderSalesRequest;
import com.jalvatro.yipaiplay.request.ProdRatingRequest;
import com.jalvatro.yipaiplay.request.ProductRequest;
import com.jalvatro.yipaiplay.request.PromotionRequest;
import com.jalvatro.yipaiplay.request.PromotionTypeRequest;
import com.jalvatro.yipaiplay.request.RegionRequest;
import com.jalvatro.yipaiplay.request.SellerCategoryRequest;
import com.jalvatro.yipaiplay.request.SellerCommentRequest;
import com.jalvatro.yipaiplay.request.SellerService;
import com.jalvatro.yipaiplay.request.SellersCheckDataRequest;
import com.jalvatro.yipaiplay.request.SysParameterService;
import com.jalvatro.yipaiplay.request.UserAddressService;
import com.jalvatro.yipaiplay.request.UserAuthService;
import com.jalvatro.yipaiplay.request.UserCollectionService;
import com.jalvatro.yipaiplay.request.UserService;
import com.jalvatro.yipaiplay.request.ZpJobRequest;
import com.jalvatro.yipaiplay.request.ZpMakeAppointmentRequest;
import com.jalvatro.yipaiplay.request.ZpResumeApplylogsRequest;
import com.jalvatro.yipaiplay.request.ZpResumeRequest;

/**
 * No instance state or constructor logic is used; all access goes through the static methods, and
 * the cached objects persist for as long as the class stays loaded.
 */
public class DaoFactory {

	/**
	 * Each key has a static slot for its dao, its model or both; a slot is null until its first
	 * request and is never reset to null anywhere in this class.
	 */
	private static AdvertisementDao advertisementDao;
	private static AdvertisementApi advertisementModel;
	private static AppUserDao appUserDao;
	private static AppUserApi appUserModel;
	private static CategoryDao categoryDao;
	private static CategoryApi categoryModel;
	private static SysConfigDao sysConfigDao;
	private static SysConfigApi sysConfigModel;
	private static ProductDao productDao;
	private static ProductApi productModel;
	private static SellersDao sellersDao;
	private static SellersApi sellersModel;
	private static RegionDao regionDao;
	private static RegionApi regionModel;
	private static PromotionDao promotionDao;
	private static PromotionApi promotionModel;
	/**
	 * These two slots hold the instances created for the key "Zpjob".
	 */
	private static ZpJobDao defaultDao;
	private static JobApi defaultModel;
	private static SysParameterDao sysParameterDao;
	private static SysParameterApi sysParameterModel;
	private static ZpCampanyDao zpCampanyDao;
	private static CampanyApi zpCampanyModel;
	private static ZpResumeDao zpResumeDao;
	private static ResumeApi zpResumeModel;
	private static SellersCheckDataDao sellersCheckDataDao;
	private static SellersCheckDataApi sellersCheckDataModel;
	private static UserCollectionDao userCollectionDao;
	private static UserCollectionApi userCollectionModel;
	private static PromotionTypeDao promotionTypeDao;
	private static PromotionTypeApi promotionTypeModel;
	/**
	 * Slots for keys that have only a model start here; messagesDao, messageBeanDao and
	 * userBeanDao are the only dao slots declared from this line on.
	 */
	private static ResumeApplyLogApi zpResumeApplylogsModel;
	private static MessagesDao messagesDao;
	private static MessagesApi messagesModel;
	private static CouponApi couponModel;
	private static SellerCommentApi sellerCommentModel;
	private static UserAddressApi userAddressModel;
	private static OrderSalesApi orderSalesModel;
	private static ProdRatingApi prodRatingModel;
	private static SellerCategoryApi sellerCategoryModel;
	private static MakeAppointmentApi zpMakeAppointmentModel;
	private static ElectionApi electionModel;
	private static ElectionCommentApi electionUserCommentModel;
	private static GiftCertificateApi giftCertificateModel;
	private static MessageBeanDao messageBeanDao;
	private static UserBeanDao userBeanDao;
	private static UserApi userBeanModel;
	private static MessageApi messageBeanModel;


	/**
	 * Type code 2 selects the dao case; a null result passes through the cast unchanged, so
	 * selectDao("Coupon", ctx) returns null.
	 */
	public static BaseDao selectDao(String name, Context context) {
		return (BaseDao) select(name, context, 2);
	}

	/**
	 * Type code 1 selects the model case; for example, selectModel("Category", ctx) returns the
	 * shared CategoryRequest.
	 */
	public static BaseApi selectModel(String name, Context context) {
		return (BaseApi) select(name, context, 1);
	}

	/**
	 * name must be non-null because name.equals is called on it before any branch runs. Keys
	 * compare exactly and case-sensitively, so "category" matches nothing. The keys are distinct,
	 * so at most one branch runs, and a type other than 1 or 2 leaves the result null.
	 */
	private static Object select(String name, Context context, int type) {
		// Stays null when neither the key nor the type code matches.
		Object result = null;
		// Every branch has the same shape: type 1 uses the model slot and type 2 uses the dao
		// slot, each created if null, then initialised and returned.
		if (name.equals("Advertisement")) {
			if (type == 1) {//实例化model
				// The first type-1 request for "Advertisement" builds an AdvertisementRequest with
				// the key as its constructor argument, and later requests reuse that object.
				if ((advertisementModel) == null) {
					advertisementModel = new AdvertisementRequest(name);
				}
				// init runs on every lookup, not just after creation, so the shared instance is
				// handed the context of each caller in turn, the most recent one last.
				advertisementModel.init(context);
				result = advertisementModel;
			} else if (type == 2) {//实例化dao
				// Dao implementations are constructed without arguments, whereas models receive
				// the key string.
				if ((advertisementDao) == null) {
					advertisementDao = new AdvertisementDaoImpl();
				}
				advertisementDao.init(context);
				result = advertisementDao;
			}
		} else if (name.equals("AppUser")) {
			if (type == 1) {//实例化model
				if ((appUserModel) == null) {
					appUserModel = new UserAuthService(name);
				}
				appUserModel.init(context);
				result = appUserModel;
			} else if (type == 2) {//实例化dao
				if ((appUserDao) == null) {
					appUserDao = new AppUserDaoImpl();
				}
				appUserDao.init(context);
				result = appUserDao;
			}
		} else if (name.equals("Category")) {
			if (type == 1) {//实例化model
				if ((categoryModel) == null) {
					categoryModel = new CategoryRequest(name);
				}
				categoryModel.init(context);
				result = categoryModel;
			} else if (type == 2) {//实例化dao
				if ((categoryDao) == null) {
					categoryDao = new CategoryDaoImpl();
				}
				categoryDao.init(context);
				result = categoryDao;
			}
		} else if (name.equals("SysConfig")) {
			if (type == 1) {//实例化model
				if ((sysConfigModel) == null) {
					sysConfigModel = new ApiClient(name);
				}
				sysConfigModel.init(context);
				result = sysConfigModel;
			} else if (type == 2) {//实例化dao
				if ((sysConfigDao) == null) {
					sysConfigDao = new SysConfigDaoImpl();
				}
				sysConfigDao.init(context);
				result = sysConfigDao;
			}
		} else if (name.equals("Product")) {
			if (type == 1) {//实例化model
				if ((productModel) == null) {
					productModel = new ProductRequest(name);
				}
				productModel.init(context);
				result = productModel;
			} else if (type == 2) {//实例化dao
				if ((productDao) == null) {
					productDao = new ProductDaoImpl();
				}
				productDao.init(context);
				result = productDao;
			}
		} else if (name.equals("Sellers")) {
			if (type == 1) {//实例化model
				if ((sellersModel) == null) {
					sellersModel = new SellerService(name);
				}
				sellersModel.init(context);
				result = sellersModel;
			} else if (type == 2) {//实例化dao
				if ((sellersDao) == null) {
					sellersDao = new SellersDaoImpl();
				}
				sellersDao.init(context);
				result = sellersDao;
			}
		} else if (name.equals("Region")) {
			if (type == 1) {//实例化model
				if ((regionModel) == null) {
					regionModel = new RegionRequest(name);
				}
				regionModel.init(context);
				result = regionModel;
			} else if (type == 2) {//实例化dao
				if ((regionDao) == null) {
					regionDao = new RegionDaoImpl();
				}
				regionDao.init(context);
				result = regionDao;
			}
		} else if (name.equals("Promotion")) {
			if (type == 1) {//实例化model
				if ((promotionModel) == null) {
					promotionModel = new PromotionRequest(name);
				}
				promotionModel.init(context);
				result = promotionModel;
			} else if (type == 2) {//实例化dao
				if ((promotionDao) == null) {
					promotionDao = new PromotionDaoImpl();
				}
				promotionDao.init(context);
				result = promotionDao;
			}
		} else if (name.equals("Zpjob")) {
			if (type == 1) {//实例化model
				if ((defaultModel) == null) {
					defaultModel = new ZpJobRequest(name);
				}
				defaultModel.init(context);
				result = defaultModel;
			} else if (type == 2) {//实例化dao
				if ((defaultDao) == null) {
					defaultDao = new ZpJobDaoImpl();
				}
				defaultDao.init(context);
				result = defaultDao;
			}
		} else if (name.equals("SysParameter")) {
			if (type == 1) {//实例化model
				if ((sysParameterModel) == null) {
					sysParameterModel = new SysParameterService(name);
				}
				sysParameterModel.init(context);
				result = sysParameterModel;
			} else if (type == 2) {//实例化dao
				if ((sysParameterDao) == null) {
					sysParameterDao = new SysParameterDaoImpl();
				}
				sysParameterDao.init(context);
				result = sysParameterDao;
			}
		} else if (name.equals("ZpCampany")) {
			if (type == 1) {//实例化model
				if ((zpCampanyModel) == null) {
					zpCampanyModel = new CampanyService(name);
				}
				zpCampanyModel.init(context);
				result = zpCampanyModel;
			} else if (type == 2) {//实例化dao
				if ((zpCampanyDao) == null) {
					zpCampanyDao = new ZpCampanyDaoImpl();
				}
				zpCampanyDao.init(context);
				result = zpCampanyDao;
			}
		} else if (name.equals("ZpResume")) {
			if (type == 1) {//实例化model
				if ((zpResumeModel) == null) {
					zpResumeModel = new ZpResumeRequest(name);
				}
				zpResumeModel.init(context);
				result = zpResumeModel;
			} else if (type == 2) {//实例化dao
				if ((zpResumeDao) == null) {
					zpResumeDao = new ZpResumeDaoImpl();
				}
				zpResumeDao.init(context);
				result = zpResumeDao;
			}
		} else if (name.equals("SellersCheckData")) {
			if (type == 1) {//实例化model
				if ((sellersCheckDataModel) == null) {
					sellersCheckDataModel = new SellersCheckDataRequest(name);
				}
				sellersCheckDataModel.init(context);
				result = sellersCheckDataModel;
			} else if (type == 2) {//实例化dao
				if ((sellersCheckDataDao) == null) {
					sellersCheckDataDao = new SellersCheckDataDaoImpl();
				}
				sellersCheckDataDao.init(context);
				result = sellersCheckDataDao;
			}
		} else if (name.equals("UserCollection")) {
			if (type == 1) {//实例化model
				if ((userCollectionModel) == null) {
					userCollectionModel = new UserCollectionService(name);
				}
				userCollectionModel.init(context);
				result = userCollectionModel;
			} else if (type == 2) {//实例化dao
				if ((userCollectionDao) == null) {
					userCollectionDao = new UserCollectionDaoImpl();
				}
				userCollectionDao.init(context);
				result = userCollectionDao;
			}
		} else if (name.equals("PromotionType")) {
			if (type == 1) {//实例化model
				if ((promotionTypeModel) == null) {
					promotionTypeModel = new PromotionTypeRequest(name);
				}
				promotionTypeModel.init(context);
				result = promotionTypeModel;
			} else if (type == 2) {//实例化dao
				if ((promotionTypeDao) == null) {
					promotionTypeDao = new PromotionTypeDaoImpl();
				}
				promotionTypeDao.init(context);
				result = promotionTypeDao;
			}
		} else if (name.equals("ZpResumeApplylogs")) {
			if (type == 1) {//实例化model
				if ((zpResumeApplylogsModel) == null) {
					zpResumeApplylogsModel = new ZpResumeApplylogsRequest(name);
				}
				zpResumeApplylogsModel.init(context);
				result = zpResumeApplylogsModel;
			}
		} else if (name.equals("Messages")) {
			if (type == 1) {//实例化model
				if ((messagesModel) == null) {
					messagesModel = new MessageRequest2(name);
				}
				messagesModel.init(context);
				result = messagesModel;
			} else if (type == 2) {//实例化dao
				if ((messagesDao) == null) {
					messagesDao = new MessagesDaoImpl();
				}
				messagesDao.init(context);
				result = messagesDao;
			}
		} else if (name.equals("Coupon")) {
			if (type == 1) {//实例化model
				if ((couponModel) == null) {
					couponModel = new CouponRequest(name);
				}
				couponModel.init(context);
				result = couponModel;
			}
		} else if (name.equals("SellerComment")) {
			if (type == 1) {//实例化model
				if ((sellerCommentModel) == null) {
					sellerCommentModel = new SellerCommentRequest(name);
				}
				sellerCommentModel.init(context);
				result = sellerCommentModel;
			}
		} else if (name.equals("UserAddress")) {
			if (type == 1) {//实例化model
				if ((userAddressModel) == null) {
					userAddressModel = new UserAddressService(name);
				}
				userAddressModel.init(context);
				result = userAddressModel;
			}
		} else if (name.equals("OrderSales")) {
			if (type == 1) {//实例化model
				if ((orderSalesModel) == null) {
					orderSalesModel = new OrderSalesRequest(name);
				}
				orderSalesModel.init(context);
				result = orderSalesModel;
			}
		} else if (name.equals("ProdRating")) {
			if (type == 1) {//实例化model
				if ((prodRatingModel) == null) {
					prodRatingModel = new ProdRatingRequest(name);
				}
				prodRatingModel.init(context);
				result = prodRatingModel;
			}
		} else if (name.equals("SellerCategory")) {
			if (type == 1) {//实例化model
				if ((sellerCategoryModel) == null) {
					sellerCategoryModel = new SellerCategoryRequest(name);
				}
				sellerCategoryModel.init(context);
				result = sellerCategoryModel;
			}
		} else if (name.equals("ZpMakeAppointment")) {
			if (type == 1) {//实例化model
				if ((zpMakeAppointmentModel) == null) {
					zpMakeAppointmentModel = new ZpMakeAppointmentRequest(name);
				}
				zpMakeAppointmentModel.init(context);
				result = zpMakeAppointmentModel;
			}
		} else if (name.equals("Election")) {
			if (type == 1) {//实例化model
				if ((electionModel) == null) {
					electionModel = new ElectionUserRequest(name);
				}
				electionModel.init(context);
				result = electionModel;
			}
		} else if (name.equals("ElectionUserComment")) {
			if (type == 1) {//实例化model
				if ((electionUserCommentModel) == null) {
					electionUserCommentModel = new ElectionUserCommentRequest(name);
				}
				electionUserCommentModel.init(context);
				result = electionUserCommentModel;
			}
		} else if (name.equals("GiftCertificate")) {
			if (type == 1) {//实例化model
				if ((giftCertificateModel) == null) {
					giftCertificateModel = new GiftCertificateRequest(name);
				}
				giftCertificateModel.init(context);
				result = giftCertificateModel;
			}
		}
		else if (name.equals("MessageBean")) {
			if (type == 1) {//实例化model
				if ((messageBeanModel) == null) {
					messageBeanModel = new MessageRequest(name);
				}
				messageBeanModel.init(context);
				result = messageBeanModel;
			} else if (type == 2) {//实例化dao
				if ((messageBeanDao) == null) {
					messageBeanDao = new MessageBeanDaoImpl();
				}
				messageBeanDao.init(context);
				result = messageBeanDao;
			}
		}else if (name.equals("UserBean")) {
			if (type == 1) {//实例化model
				if ((userBeanModel) == null) {
					userBeanModel = new UserService(name);
				}
				userBeanModel.init(context);
				result = userBeanModel;
			} else if (type == 2) {//实例化dao
				if ((userBeanDao) == null) {
					userBeanDao = new UserBeanDaoImpl();
				}
				userBeanDao.init(context);
				result = userBeanDao;
			}
		}
		// Returns either the shared, freshly initialised instance or null when the key or type
		// code did not match.
		return result;
	}

}
