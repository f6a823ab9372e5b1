package com.kk.jd.browser2.ui.cards;

import com.kk.jd.browser2.ui.card.Card;

/**
 * 空白卡片
 */
public final class EmptyCard extends Card {
}
