package app.ui.tabs

// Each tab: label, icon resource, selected icon resource
object DPTabItemsProvider : Function0<List<Triple<String, Int, Int>>> {
    override fun invoke(): List<Triple<String, Int, Int>> {
        // Each unselected icon id must be unique, because DPBottomTab uses it as the tab's
        // identity.
        return listOf(
            Triple("推荐", 2131231201, 2131231202),
            Triple("小视频", 2131231203, 2131231204),
            Triple("我的", 2131231199, 2131231200)
        )
    }
}
