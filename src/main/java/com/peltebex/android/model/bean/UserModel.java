/*
 * Plain holder for a user's account data, with public fields and no JSON mapping.
 */
package com.peltebex.android.model.bean;

import java.util.Date;

/**
 * 用户
 * 
 */
public class UserModel {
	
	public String sumCode = "";		//客户端标识
	
	public Date updateTime = null;	//最后一次更新时间
	
	public int status = 0;			//状态

	public String uid = "";

	public String pwd = "";

	public String name = "";

	public String authenKey = "";

	public String loginKey = "";
	
	public UserModel() {}
	
	/**
	 * Sets only the five account fields; sumCode, updateTime and status keep their defaults of "",
	 * null and 0.
	 */
	public UserModel(String uid, String pwd, String name, String authenKey, String loginKey) {
		this.uid = uid;
		this.pwd = pwd;
		this.name = name;
		this.authenKey = authenKey;
		this.loginKey = loginKey;
	}

	@Override
	public String toString() {
		return "UserModel [uid=" + uid + ", pwd=" + pwd + ", name=" + name
				+ ", authenKey=" + authenKey + ", loginKey=" + loginKey
				+ ", sumCode=" + sumCode + ", updateTime=" + updateTime
				+ ", status=" + status + "]";
	}

}
