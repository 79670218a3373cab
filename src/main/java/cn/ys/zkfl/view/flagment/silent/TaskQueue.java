/*
 * Keeps Tasks as a singly linked list starting at header, highest priority first. offer inserts a
 * task in order, poll detaches the head, and findCallbackListByName removes every task with a
 * given name.
 */
package cn.ys.zkfl.view.flagment.silent;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    Task header=null;

    public void offer(Task task) {
        if(header==null) {
            header=task;
            return;
        }
        Task after =null;
        Task before=header;
        // The walk passes every task whose priority is at least the new one's, so equal priorities
        // stay first in, first out. For example, offering MID 8 to [HIGH 12, LOW 4] stops at LOW
        // and gives [HIGH, MID, LOW].
        while(task.getPriority()<=before.getPriority()){
            if(before.next==null){
                after =before;
                break;
            }
            after  =before;
            before=before.next;
        }
        // The loop never advanced: the new task outranks the head and becomes the new head.
        if(after ==null) {
            header=task;
            task.next=before;
        }else {
            task.next =after.next;
            after.next =task;
        }
    }

    public Task poll() {
        if(header==null)return null;
        Task current = header;
        header=current.next;
        current.next=null;
        return current;
    }

    public int size() {
        if(header==null)return 0;
        Task current = header;
        int size=1;
        while (current.next!=null){
            current=current.next;
            size++;
        }

        return size;
    }

    public <T> List<T> findCallbackListByName(String name)throws Exception {
        if(header==null|| name ==null)return null;
        List<T> callbackList = new ArrayList<>();
        // Matches at the head are removed first so that header itself moves. The second loop then
        // unlinks matches from the rest, and callbacks come back in queue order.
        while (header!=null&&name.equals(header.name)) {
            callbackList.add((T) header.callback);
            header=header.next;
        }
        if(header==null)return callbackList;
        Task before=header;
        while (before.next !=null){
            Task current=before.next;
            if(name.equals(current.name)){
                callbackList.add((T) current.callback);
                before.next =current.next;
            }else {
                before=current;
            }
        }
        return callbackList;
    }
}
