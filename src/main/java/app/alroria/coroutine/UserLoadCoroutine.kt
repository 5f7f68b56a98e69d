package app.alroria.coroutine

import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用户数据加载协程。
 *
 * 在 IO 线程执行 [userRefreshCoroutine]。
 *
 * @param user 用户 ViewModel。
 */
suspend fun userLoadCoroutine(user: UserViewModel) {
    // Moves the refresh onto IO and returns once it completes.
    withContext(Dispatchers.IO){
        userRefreshCoroutine(user)
    }
}
