/*
 * Serializable activity-task record, with BIZ_* int codes for task kinds. A task can contain
 * subtasks of the same type through listSubTask, which forms a tree of any depth. All other
 * members are plain field accessors with no validation, so status, taskCycle and the counters hold
 * whatever the caller or deserializer sets.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;
import java.util.List;

public class ActiveTaskVo implements Serializable {

	// 每日交易检测
	public static final int BIZ_DAY_MONEY_OFFSET_REWARD = 3;
	// 每日任务-每日签到
	public static final int BIZ_DAY_EVERY_DAY_SIGN_IN = 2;
	// 每日任务-每日浏览好货
	public static final int BIZ_DAY_BROWSE_GOOD = 4;
	// 每日订单跟踪
	public static final int BIZ_DAY_ORDER_TRACK = 5;
	// 每月有效订单
	public static final int BIZ_MONTH_ORDER_VALID = 1;
	// 邀请好友注册成功（所有成功注册的好友）
	public static final int BIZ_INVITE_FRIEND_SUCCESS = 7;
	// 邀请好友注册成功（第一次成功注册的好友）
	public static final int BIZ_INVITE_FRIEND_SUCCESS_FIRSTTIME = 8;

	/**
	 * 任务主
	 */
	private int id;
	/**
	 * 活跃值
	 */
	private int activeVal;
	/**
	 * 该任务要求的连续次数
	 */
	private int conBehaviorCount;
	/**
	 * 是否完成
	 */
	private boolean finish;
	/**
	 * 完成的连续次数
	 */
	private int hasFinishCount;
	/**
	 * Same type as the parent, so each subtask can nest further. The list stays null unless set.
	 */
	private List<ActiveTaskVo> listSubTask;
	private int parentType;
	/**
	 * 0 等待，1 完成 ，2失败，3处理中
	 */
	private int status;
	/**
	 * 1.日任务 2. 周任务 3.月任务
	 */
	private int taskCycle;
	private String taskDesc;
	private String taskName;
	private int taskType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getActiveVal() {
		return activeVal;
	}

	public void setActiveVal(int activeVal) {
		this.activeVal = activeVal;
	}

	public int getConBehaviorCount() {
		return conBehaviorCount;
	}

	public void setConBehaviorCount(int conBehaviorCount) {
		this.conBehaviorCount = conBehaviorCount;
	}

	/**
	 * Nothing here keeps finish, status or hasFinishCount consistent with each other or with
	 * conBehaviorCount. Each setter stores its value as given.
	 */
	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public int getHasFinishCount() {
		return hasFinishCount;
	}

	public void setHasFinishCount(int hasFinishCount) {
		this.hasFinishCount = hasFinishCount;
	}

	public List<ActiveTaskVo> getListSubTask() {
		return listSubTask;
	}

	public void setListSubTask(List<ActiveTaskVo> listSubTask) {
		this.listSubTask = listSubTask;
	}

	public int getParentType() {
		return parentType;
	}

	public void setParentType(int parentType) {
		this.parentType = parentType;
	}

	/**
	 * Documented values are 0 to 3, and other ints are stored unchanged.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Documented values are 1 to 3, and other ints are stored unchanged.
	 */
	public int getTaskCycle() {
		return taskCycle;
	}

	public void setTaskCycle(int taskCycle) {
		this.taskCycle = taskCycle;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}
}
