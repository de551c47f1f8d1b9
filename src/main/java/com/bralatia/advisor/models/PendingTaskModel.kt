/*
 * Holds a task list that Gson reads from the "Data" key, and a missing key leaves data null rather
 * than empty. Only Datum is Serializable; the wrapper is not.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PendingTaskModel(@SerializedName("Data") var data: List<Datum>? = null) {
    data class Datum(
        @SerializedName("TaskId") var taskId: Int? = null,
        @SerializedName("TaskStatusId") var taskStatusId: Int? = null,
        @SerializedName("TaskTitle") var taskTitle: String = "",
        @SerializedName("TaskBoardDesc") var taskBoardDesc: String? = null
    ) : Serializable
}
