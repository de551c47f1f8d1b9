/*
 * Defines the WorkManager task that the messaging service enqueues when a data message arrives; it
 * only logs and then reports success, so WorkManager does not retry it.
 */
package com.bralatia.advisor.notification

import android.content.Context
import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        Log.d(TAG, "Performing long running task in scheduled job")

        // Indicate whether the task finished successfully with the Result
        return ListenableWorker.Result.success()
    }

    companion object {

        private const val TAG = "MyWorker"
    }
}
