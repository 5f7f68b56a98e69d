package app.viewmodel

import app.alroria.coroutine.ShareAction

/** A share started on the play screen, waiting to unlock or be reported: the tree's ShareAction. */
typealias UnlockRequest = ShareAction
