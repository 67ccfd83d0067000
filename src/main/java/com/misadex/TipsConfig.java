package com.misadex;

/**
 * The tips placement settings a guide highlight carries (GuideHighlightOptions.getTipsConfig).
 */
public class TipsConfig {
}
