// Stand-in for the Doodle Mobile ads SDK: one banner placement (the game gives none).
package com.doodlemobile.helper;

public class BannerConfig {
}
