package net.quavavel.android.task;

import android.os.AsyncTask;

/**
 * 登录相关任务的基类: doInBackground在后台线程访问服务器，onPostExecute在主线程通知结果
 */
public abstract class BaseTask extends AsyncTask {
}
