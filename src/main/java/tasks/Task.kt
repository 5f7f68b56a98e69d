package tasks

/** OkHttp's task: a named unit of work that a task queue runs. */
typealias Task = okhttp3.internal.concurrent.Task
