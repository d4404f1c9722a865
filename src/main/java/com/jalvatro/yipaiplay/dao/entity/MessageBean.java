package com.jalvatro.yipaiplay.dao.entity;

import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "com_jalvatro_yipaiplay_dao_entity_MessageBean")
public class MessageBean implements Serializable {

	/**
	 * 文本信息内容
	 */
	@Column(name = "content")
	private String content;

	/**
	 * Generated on insert because autoGen is true; it is unrelated to the sender and receiver user
	 * ids.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private Integer id;

	/**
	 * 本地服务器的用户编号
	 */
	@Column(name = "myUserId")
	private Integer myUserId;

	/**
	 * 发表语音的时间
	 */
	@Column(name = "time")
	private float time;

	/**
	 * 消息对方用户编号
	 */
	@Column(name = "toAppUserId")
	private Integer toAppUserId;

	/**
	 * 消息发送方用户编号
	 */
	@Column(name = "fromAppUserId")
	private Integer fromAppUserId;

	/**
	 * 语音文件路径
	 */
	@Column(name = "filePath")
	private String filePath;

	/**
	 * 消息内容类型
	 */
	@Column(name = "contentType")
	private Short contentType;

	/**
	 * 消息代码
	 */
	@Column(name = "contentCode")
	private String contentCode;

	/**
	 * 消息状态
	 */
	@Column(name = "toState")
	private Short toState;

	/**
	 * 用户编号
	 */
	@Column(name = "userNum")
	private String userNum;

	/**
	 * Primitive int stored as a column; it starts at 0 and no constructor sets it.
	 */
	@Column(name = "isload")
	private int isload;


	/**
	 * Every constructor copies Constants.loginUserId at build time, so a later change of the
	 * current user does not update messages already built.
	 */
	public MessageBean() {
		myUserId = Constants.loginUserId;
	}

	/**
	 * The toType argument is stored in toState; content and userNum stay null. The super() call
	 * only runs Object's constructor.
	 */
	public MessageBean(float time,Short toType, Integer toAppUserId, Integer fromAppUserId,
			String filePath ,Short contentType,String contentCode) {
		super();

		this.time = time;
		this.toState = toType;
		this.toAppUserId = toAppUserId;
		this.fromAppUserId = fromAppUserId;
		this.filePath = filePath;
		this.contentType = contentType;
		this.contentCode = contentCode;
		myUserId = Constants.loginUserId;
	}

	/**
	 * Sets only contentCode and toState besides myUserId, leaving the primitive time at 0.0 and
	 * contentType and filePath null.
	 */
	public MessageBean(String contentCode, Short toType) {
		super();
		this.contentCode = contentCode;
		this.toState = toType;
		myUserId = Constants.loginUserId;
	}

	public String getContent() {
		return content;
	}

	public String getContentCode() {
		return contentCode;
	}

	public Short getContentType() {
		return contentType;
	}

	public String getFilePath() {
		return filePath;
	}

	public Integer getFromAppUserId() {
		return fromAppUserId;
	}

	public Integer getId() {
		return id;
	}

	public int getIsload() {
		return isload;
	}

	public Integer getMyUserId() {
		return myUserId;
	}

	public float getTime() {
		return time;
	}

	public Integer getToAppUserId() {
		return toAppUserId;
	}

	public Short getToState() {
		return toState;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public void setContentType(Short contentType) {
		this.contentType = contentType;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFromAppUserId(Integer fromAppUserId) {
		this.fromAppUserId = fromAppUserId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsload(int isload) {
		this.isload = isload;
	}

	public void setMyUserId(Integer myUserId) {
		// Replaces the user id captured at construction.
		this.myUserId = myUserId;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public void setToAppUserId(Integer toAppUserId) {
		this.toAppUserId = toAppUserId;
	}

	public void setToState(Short toState) {
		this.toState = toState;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	/**
	 * Leaves out myUserId, time, filePath, userNum and isload, so two messages that print alike
	 * can still differ in those fields.
	 */
	@Override
	public String toString() {
		return "MessageBean{content='" + content + "', id=" + id
				+ ", contentCode='" + contentCode + "', toAppUserId="
				+ toAppUserId + ", contentType=" + contentType + ", toState="
				+ toState + ", fromAppUserId=" + fromAppUserId + "}";
	}


}
