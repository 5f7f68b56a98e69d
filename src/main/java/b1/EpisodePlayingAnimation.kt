package b1

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.melmedex.app.alroria.R

/** The animation the episode sheet loops on the selected episode. */
fun episodePlayingAnimation(): LottieCompositionSpec = LottieCompositionSpec.RawRes(R.raw.episode_playing)
