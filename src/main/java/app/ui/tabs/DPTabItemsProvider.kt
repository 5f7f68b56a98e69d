/*
 * Supplies the fixed list of three bottom tabs in display order, as a no-argument function that
 * can serve as a lazy initializer.
 */
package app.ui.tabs

import app.R

// Each tab: label, icon resource, selected icon resource
object DPTabItemsProvider : Function0<List<Triple<String, Int, Int>>> {
    /**
     * Each call builds a new list.
     */
    override fun invoke(): List<Triple<String, Int, Int>> {
        return listOf(
            Triple("推荐", R.drawable.dp_tab_recommend, R.drawable.dp_tab_recommend_selected),
            Triple("小视频", R.drawable.dp_tab_video, R.drawable.dp_tab_video_selected),
            Triple("我的", R.drawable.dp_tab_mine, R.drawable.dp_tab_mine_selected)
        )
    }
}
