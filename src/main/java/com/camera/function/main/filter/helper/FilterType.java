package com.camera.function.main.filter.helper;

/**
 * The filters of the filter strip, in strip order. The first 95 are the strip's built-in tiles:
 * the filter shop tile, no filter, then the colour filters. LOOKUP stands for a filter downloaded
 * from the filter shop, which the renderer finds by its name.
 */
public enum FilterType {
    FILTER_SHOP,
    NONE,
    AMBER, AURORA, AUTUMN, BLOSSOM, BREEZE, BRONZE, CANDY, CARAMEL, CHERRY, CINEMA,
    CITRUS, CLASSIC, CLOUD, COAST, COCOA, COOL, CORAL, CREAM, CRISP, DAWN,
    DESERT, DREAM, DUSK, ECHO, EMBER, FADE, FILM, FOREST, FROST, GLOW,
    GOLD, GRAPE, HARBOR, HAZE, HONEY, ICE, IVORY, JADE, LAGOON, LAVENDER,
    LEMON, LILAC, LOMO, MAPLE, MEADOW, MELLOW, MINT, MIST, MOCHA, MONO,
    MOON, NEON, NOIR, OASIS, OCEAN, OLIVE, OPAL, PASTEL, PEACH, PEARL,
    PINE, PLUM, POLAR, RETRO, RIVER, ROSE, RUBY, SAGE, SAND, SEPIA,
    SILVER, SKY, SNOW, SOFT, SPRING, STONE, SUMMER, SUNNY, SUNSET, TEAL,
    TIDE, TOFFEE, TROPIC, TWILIGHT, VELVET, VINTAGE, VIOLET, WARM, WAVE, WILLOW,
    WINTER, ZEN, ZEST,
    LOOKUP
}
