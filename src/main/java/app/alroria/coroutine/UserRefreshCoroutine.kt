package app.alroria.coroutine

import com.melmedex.app.alroria.vm.UserViewModel

/**
 * 用户数据/状态刷新协程。
 *
 * 当前实现会以固定值 `false` 调用 [UserViewModel.saveLoginWx]。
 *
 * @param model 用户 ViewModel。
 */
suspend fun userRefreshCoroutine(model: UserViewModel) {
    // Always passes false; nothing is read from the model first.
    model.saveLoginWx(false)
}
