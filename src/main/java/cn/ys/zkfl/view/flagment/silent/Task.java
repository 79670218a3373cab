/*
 * Base for a named unit of work that a TaskQueue links through next, ordered by priority, with an
 * optional callback object. Larger priority values rank higher, and the default is LOW. Subclasses
 * supply run.
 */
package cn.ys.zkfl.view.flagment.silent;

public abstract class Task implements Runnable {
    public String name;
    public Task next;
    //优先级
    private int priority=PRIORITY_LOW;
    public Object callback;
    public static final int PRIORITY_URGENT = 0x10;
    public static final int PRIORITY_HIGH = 0x0C;
    public static final int PRIORITY_MID = 0x8;
    public static final int PRIORITY_LOW = 0x4;

    public Task(){
    }
    public Task(String name) {
        this.name = name;
    }

    public Task  setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public Task setCallback(Object callback) {
        this.callback = callback;
        return this;
    }

    public int getPriority() {
        return priority;
    }

}
