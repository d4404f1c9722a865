package com.jalvatro.yipaiplay.dao.entity;

import java.io.Serializable;
import java.util.Map;

import org.xutils.db.annotation.Column;

public abstract class BaseBean implements Serializable {

	/**
	 * Local row key, distinct from any service id.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private Integer id;


	@Column(name = "distance")
    protected Double distance;
	public Double getDistance() {
		return distance;
	}

	/**
	 * 获取参数
	 */
	public abstract Map<String, String> getParams();

	public Integer getId() {
		return id;
	}

	/**
	 * 获取ServiceId
	 */
	public abstract Long getServiceId();



	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setId(Integer id) {
		this.id = id;
	}


    /**
     * 设置ServiceId
     */
    public abstract void setServiceId(Long id);

   
}
