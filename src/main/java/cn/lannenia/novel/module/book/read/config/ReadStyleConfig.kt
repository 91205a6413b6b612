/*
 * Holds the reading page's style settings: public mutable text size, spacing and margin values,
 * plus fixed hex colors that are parsed into color ints each time they are asked for.
 * createBackground turns the background setting into a drawable sized for the page; since
 * backgroundType is fixed at 0, it returns a solid color drawable.
 */
package cn.lannenia.novel.module.book.read.config

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import cn.lannenia.novel.R
import com.lannenia.baselib.util.AppContextHolder
import com.lannenia.baselib.util.BackgroundBitmapFactory
import com.lannenia.baselib.util.PreferenceHelper

class ReadStyleConfig {
    private val backgroundType: Int = 0  // 0是纯色 1是图片

    init {
        PreferenceHelper.readPreference("readStyleSelect", 0)
    }

    var textSize: Int = 20

    private val backgroundColor = "#E7C693"
    private val textColor = "#322E27"
    var brightness = 0
    var lineSpacing = 0.5f
    var paragraphIndent = 20 // 段落缩进
    var topMargin = 12
    var paragraphSpacing = 6  // 段落间距
    var leftMargin = 16
    var rightMargin = 16
    var bottomMargin = 6
    fun getTextColor(): Int {
        return Color.parseColor(textColor)
    }

    fun createBackground(width: Int, height: Int): Drawable {
        // Type 1 draws a bitmap of the given width and height from the background color; any other
        // value falls back to the app's primary color.
        return when (backgroundType) {
            0 -> ColorDrawable(Color.parseColor(backgroundColor))
            1 -> BitmapDrawable(
                AppContextHolder.getResources(),
                BackgroundBitmapFactory.createBitmap(Color.parseColor(backgroundColor), width, height)
            )
            else -> ColorDrawable(ContextCompat.getColor(AppContextHolder.getContext(), R.color.colorPrimary))
        }
    }
}
