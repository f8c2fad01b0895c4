package com.uni.baselib.utils.aria;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Aria's listener proxy for BlueAriaLightUtils, in the form its annotation processor generates:
 * Aria finds it by name on register() and hands each task event to the annotated method.
 */
public final class BlueAriaLightUtils$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private BlueAriaLightUtils obj;

  @Override
  public void onTaskStart(final DownloadTask task) {
    obj.handleStart(task);
  }

  @Override
  public void onTaskStop(final DownloadTask task) {
    obj.handleStop(task);
  }

  @Override
  public void onTaskResume(final DownloadTask task) {
    obj.handleResume(task);
  }

  @Override
  public void onTaskRunning(final DownloadTask task) {
    obj.handleRunning(task);
  }

  @Override
  public void onTaskCancel(final DownloadTask task) {
    obj.handleCancel(task);
  }

  @Override
  public void onTaskComplete(final DownloadTask task) {
    obj.handleComplete(task);
  }

  @Override
  public void onTaskFail(final DownloadTask task, final Exception e) {
    obj.handleFail(task, e);
  }

  @Override
  public void setListener(final Object obj) {
    this.obj = (BlueAriaLightUtils) obj;
  }
}
