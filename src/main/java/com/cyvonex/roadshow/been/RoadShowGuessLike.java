package com.cyvonex.roadshow.been;

import com.cyvonex.bean.GuessLikeonlineBeen;

/**
 * 路演的猜你喜欢条目
 */
public class RoadShowGuessLike extends GuessLikeonlineBeen {
}
