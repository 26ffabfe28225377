package com.zalnobex.experience_trindade_porto.ui.util

import androidx.core.text.HtmlCompat
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * Heading tags, whose text becomes a title; every other block becomes a paragraph.
 */
private val TITLE_TAGS = listOf("h1", "h2", "h3", "h4", "h5", "h6")

/**
 * Splits an organization's HTML text into the titles and paragraphs the screens lay out one
 * TextView each.
 */
object HtmlParser {

    enum class TextElementType {
        TITLE,
        PARAGRAPH,
    }

    /**
     * One title or paragraph. The text is Spanned, so its links open through LinkMovementMethod.
     */
    data class TextElement(
        val type: TextElementType,
        val text: CharSequence
    )

    /**
     * Each heading gives a title and each other block a paragraph; text and inline tags standing
     * between blocks are joined into one paragraph. Empty elements are left out.
     */
    fun parseHtml(html: String): MutableList<TextElement> {
        val textElements = mutableListOf<TextElement>()
        val inlineHtml = StringBuilder()

        for (node in Jsoup.parseBodyFragment(html).body().childNodes()) {
            if (node is Element && node.isBlock) {
                addTextElement(textElements, TextElementType.PARAGRAPH, inlineHtml.toString())
                inlineHtml.clear()

                if (node.normalName() in TITLE_TAGS) {
                    addTextElement(textElements, TextElementType.TITLE, node.html())
                } else {
                    addTextElement(textElements, TextElementType.PARAGRAPH, node.outerHtml())
                }
            } else {
                inlineHtml.append(node.outerHtml())
            }
        }
        addTextElement(textElements, TextElementType.PARAGRAPH, inlineHtml.toString())

        return textElements
    }

    private fun addTextElement(
        textElements: MutableList<TextElement>,
        type: TextElementType,
        html: String
    ) {
        // fromHtml ends blocks with line breaks, which the TextViews' own spacing replaces.
        val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()

        if (text.isNotEmpty()) {
            textElements.add(TextElement(type, text))
        }
    }
}
