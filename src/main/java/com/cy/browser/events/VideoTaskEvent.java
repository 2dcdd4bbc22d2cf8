/*
 * Event carrying a video task and its id, posted on the default EventBus through postTaskEvent.
 * Subscribers receive the instance and read both fields through the getters. The id and the task
 * are stored as given, with no check that they belong together.
 */
package com.cy.browser.events;

import com.media.cache.model.VideoTaskItem;

import org.greenrobot.eventbus.EventBus;

public class VideoTaskEvent {

    private VideoTaskItem task;
    private String taskId;


    public static void postTaskEvent(String taskId,VideoTaskItem task){

        VideoTaskEvent taskEvent = new VideoTaskEvent();
        taskEvent.setTaskId(taskId);
        taskEvent.setTask(task);
        EventBus.getDefault().post(taskEvent);
    }


    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public VideoTaskItem getTask() {
        return task;
    }

    public void setTask(VideoTaskItem task) {
        this.task = task;
    }
}
