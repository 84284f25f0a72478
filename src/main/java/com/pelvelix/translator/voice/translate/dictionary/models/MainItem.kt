package com.pelvelix.translator.voice.translate.dictionary.models

/**
 * A feature of the home grid: its title and icon.
 */
class MainItem(val title: String, val icon: Int)
