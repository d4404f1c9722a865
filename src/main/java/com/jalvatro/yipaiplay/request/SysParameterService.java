/*
 * Looks up system parameters from the local SysParameter DAO, fetching from the server when a code
 * has no stored row or its cache mark, keyed getSysParameters_ plus the code, has expired. Each
 * row holds comma-separated left=right pairs in three language variants: "zh" selects dataValue,
 * "en" selects enDataValue, and anything else selects bdDataValue. The lookups split that text and
 * return the left side for a given right side, both sides in aligned arrays, or the raw pairs.
 * init must run before any lookup.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.SysParameterDao;
import com.jalvatro.yipaiplay.dao.entity.SysParameter;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysParameterService extends AbstractRequest<SysParameter> implements SysParameterApi{

	private SysParameterDao parameterDao = null;
	
	public SysParameterService(String cacheName) {
		super();
		this.cacheName = cacheName;
		listType = new com.google.gson.reflect.TypeToken<List<SysParameter>>() {
		}.getType();
		beanClass = SysParameter.class;
	}
	
	@Override
	public void init(Context context){
		super.init(context);
		// Unlike the other services, this DAO is always selected by the fixed name SysParameter,
		// not by the constructor's cacheName.
		this.parameterDao = (SysParameterDao) DaoFactory.selectDao("SysParameter", context);
		dao = parameterDao;
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}
	
	/**
	 * A null numb does nothing and sends no message. With no stored row, the parameter is fetched
	 * at once. With a stored row, it is fetched only when its cache key has expired; otherwise the
	 * stored row is sent immediately. markUpdated is called right after loadBean, without checking
	 * its outcome.
	 */
	@Override
	public void loadParameters(String numb,Handler handler){
		String url = "http://api.service.example/mobilePhone/global/getParameter?reqFrom=2";
		if (numb!=null) {
			SysParameter obj = parameterDao.findFirst2("numb", "=", numb);
			if (obj==null) {
				url+="&numb="+numb;
				this.loadBean(url, handler, null);
				this.markUpdated("getSysParameters_"+numb);
			}else {
				if (this.isCacheExpired("getSysParameters_"+numb, "w1")) {
					url+="&numb="+numb;
					this.loadBean(url, handler, null);
					this.markUpdated("getSysParameters_"+numb);
				}else {
					this.sendResult(obj, handler);
				}
			}
		}
	}
	
	/**
	 * The cache key is built with Arrays.toString of the whole array, so {"a","b"} gives
	 * getSysParameters_[a, b], and the same codes in another order are tracked separately. When
	 * the key is still fresh, each code with no local substring match is fetched on its own, and
	 * status 1 is sent after the loop. The expired branch sends no status 1.
	 */
	@Override
	public void loadParameterList(String[] numbs,Handler handler){
		if (numbs!=null) {
			if (this.isCacheExpired("getSysParameters_"+Arrays.toString(numbs), "w1")) {
				String url = "http://api.service.example/mobilePhone/global/likeParameters?reqFrom=2";
				for (String n : numbs) {
					url+="&numbs="+n;
				}
				this.loadList(url, handler, new ArrayList<SysParameter>(), new ArrayList<SysParameter>());
				this.markUpdated("getSysParameters_"+Arrays.toString(numbs));
			}else {
				for (String n : numbs) {
					List<SysParameter> result = this.listParameters(n);
					if (result==null||result.size()<1) {
						ArrayList<SysParameter> back = new ArrayList<SysParameter>();
						ArrayList<SysParameter> send = new ArrayList<SysParameter>();
						String url = "http://api.service.example/mobilePhone/global/likeParameters?reqFrom=2";
						url += "&numbs="+n;
						this.loadList(url, handler, back,send);
					}
				}
				this.sendStatus(1, handler);
			}
		}
	}
	
	@Override
	public String getParameterWithDefault(String code,String targetValue,String defaultValue){
		SysParameter p = parameterDao.findFirst2("numb","=",code);
		String[] inputData = null;
		if (p!=null) {
			if(defaultValue!=null&&defaultValue.equals("zh")){
				inputData = p.getDataValue().split(",");
			}else if(defaultValue!=null&&defaultValue.equals("en")){
				inputData = p.getEnDataValue().split(",");
			}else {
				inputData = p.getBdDataValue().split(",");
			}
			for (String d : inputData) {
				if (d.endsWith("="+targetValue)) {
					String result = d.substring(0,d.indexOf("="));
					return result;
				}
			}
		}
		return null;
	}
	
	@Override
	public String getParameter(String code,String targetValue){
		SysParameter p = parameterDao.findFirst2("numb","=",code);
		String[] inputData = null;
		if (p!=null) {
			String defaultValue = com.jalvatro.yipaiplay.utils.Constants.appParam;
			if(defaultValue!=null&&defaultValue.equals("zh")){
				inputData = p.getDataValue().split(",");
			}else if(defaultValue!=null&&defaultValue.equals("en")){
				inputData = p.getEnDataValue().split(",");
			}else {
				inputData = p.getBdDataValue().split(",");
			}
			for (String d : inputData) {
				if (d.endsWith("="+targetValue)) {
					String result = d.substring(0,d.indexOf("="));
					return result;
				}
			}
		}
		return null;
	}
	
	@Override
	public List<SysParameter> listParameters(String numb){
		List<SysParameter> result = parameterDao.findAll2("numb", "like", "%"+numb+"%");
		return result;
	}
	
	@Override
	public String getParameterValue(String code, String valueIndex,
			String defaultValue) {
		List<SysParameter> p = parameterDao.findAll2("numb","like","%"+code+"%");
		String inputList = "";
		if(defaultValue.equals("zh")){
			for (SysParameter sysParameter : p) {
				inputList += ","+sysParameter.getDataValue();
			}
		}else if(defaultValue.equals("en")){
			for (SysParameter sysParameter : p) {
				inputList += ","+sysParameter.getEnDataValue();
			}
		}else {
			for (SysParameter sysParameter : p) {
				inputList += ","+sysParameter.getBdDataValue();
			}
		}
		String[] inputData = inputList.split(",");
		for (String d : inputData) {
			if (d.endsWith("="+valueIndex)) {
				String result = d.substring(0,d.indexOf("="));
				return result;
			}
		}
		return null;
	}
	
	@Override
	public Map<Integer,String[]> getParameterMap(String code, String defaultValue) {
		SysParameter p = parameterDao.findFirst2("numb","=",code);
		String[] inputData = null;
		Map<Integer,String[]> resultMap = null;
		if (p!=null) {
			if(defaultValue!=null&&defaultValue.equals("zh")){
				inputData = p.getDataValue().split(",");
			}else if(defaultValue!=null&&defaultValue.equals("en")){
				inputData = p.getEnDataValue().split(",");
			}else {
				inputData = p.getBdDataValue().split(",");
			}
			resultMap = new HashMap<Integer,String[]>();
			String[] inputList1 = new String[inputData.length];
			String[] inputList2 = new String[inputData.length];
			for (int i=0;i<inputData.length;i++) {
				String d = inputData[i];
				inputList2[i] = d.substring(0, d.indexOf("="));
				inputList1[i] = d.substring(d.indexOf("=")+1, d.length());
			}
			resultMap.put(1, inputList2);
			resultMap.put(2, inputList1);
		}
		return resultMap;
	}
	
	@Override
	public String[] getParameterArray(String code, String defaultValue) {
		SysParameter p = parameterDao.findFirst2("numb","=",code);
		String[] inputData = null;
		if (p!=null) {
			if(defaultValue!=null&&defaultValue.equals("zh")){
				inputData = p.getDataValue().split(",");
			}else if(defaultValue!=null&&defaultValue.equals("en")){
				inputData = p.getEnDataValue().split(",");
			}else {
				inputData = p.getBdDataValue().split(",");
			}
		}
		return inputData;
	}

	@Override
	public String[] getParameterValues(String numb, String defaultValue) {
		SysParameter p = parameterDao.findFirst2("numb","=",numb);
		String[] inputData = null;
		if (p!=null) {
			if(defaultValue!=null&&defaultValue.equals("zh")){
				inputData = p.getDataValue().split(",");
			}else if(defaultValue!=null&&defaultValue.equals("en")){
				inputData = p.getEnDataValue().split(",");
			}else {
				inputData = p.getBdDataValue().split(",");
			}
		}
		return inputData;
	}
}
