package app.ui.screens

/** Click handler of an episode cell: picks the cell's episode. */
fun EpisodeCellClick(index: Int, unlockedCount: Int, onSelect: (Int) -> Unit): () -> Unit = { onSelect(index) }
