/*
 * Plain holder for a top navigation-bar catalog entry, with its id, sumCode, update time and
 * status, and no JSON mapping of its own.
 */
package com.peltebex.android.model.bean;

import java.util.Date;

/**
 *  顶部导航条栏目数据结构
 * 
 */
public class TopCatalogModel {

	public String sumCode = "";		//校验码
	
	public Date updateTime = null;	//更新时间
	
	public int status = 0;			//当前状态
	
	public int id = 0;				//栏目ID
	
	public TopCatalogModel() {}
	
	public TopCatalogModel(int id, String sumCode) {
		this.id = id;
		this.sumCode = sumCode;
	}

	@Override
	public String toString() {
		return "TopCatalogModel [id=" + id + ", sumCode=" + sumCode
				+ ", updateTime=" + updateTime + ", status=" + status + "]";
	}

}
