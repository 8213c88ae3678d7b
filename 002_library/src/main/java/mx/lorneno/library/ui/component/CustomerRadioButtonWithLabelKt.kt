/*
 * Draws a custom circular radio button followed by a text label in one row, and can show the
 * label's first word in bold. The selected state swaps an empty ring for a ring holding a filled
 * inner dot and turns off clicks, so onClick only fires while the button is unselected. Callers
 * own the selected flag and must change it themselves inside onClick.
 */
@file:JvmName("CustomerRadioButtonWithLabelKt")

package mx.lorneno.library.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme
import mx.lorneno.library.ui.theme.bentonBookMSIComponentTextStyle
import mx.lorneno.library.ui.theme.core_blue
import mx.lorneno.library.ui.theme.core_dark_blue
import mx.lorneno.library.ui.theme.padding_8
import mx.lorneno.library.ui.theme.size_1
import mx.lorneno.library.ui.theme.size_16
import mx.lorneno.library.ui.theme.size_24

@Composable
fun CustomerRadioButtonWithLabel(
  modifier: Modifier = Modifier,
  label: String,
  highlightFirstWord: Boolean = false,
  selected: Boolean,
  onClick: () -> Unit,
) {
  // Row aligns children to the top, but each Text re-centers itself vertically against the 24-unit
  // circle.
  Row(verticalAlignment = Alignment.Top) {
    // Only the unselected circle has an enabled clickable, so tapping an already selected button
    // does nothing; every clickable passes a null indication, so no ripple is shown.
    if (!selected) {
      // The caller's modifier is applied to the circle alone, not to the row or the label.
      Box(
        modifier =
          modifier
            .border(size_1, core_dark_blue, CircleShape)
            .background(MaterialTheme.colorScheme.background, CircleShape)
            .clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null,
              enabled = true,
              onClick = onClick,
            )
            .size(size_24),
      )
    } else {
      Box(
        modifier =
          modifier
            .border(size_1, core_dark_blue, CircleShape)
            .clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null,
              enabled = false,
              onClick = onClick,
            )
            .size(size_24),
      ) {
        // The inner dot's clickable is also disabled, so the selected state has no active tap
        // target.
        Box(
          modifier =
            Modifier.align(Alignment.Center)
              .background(core_blue, CircleShape)
              .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = false,
                onClick = onClick,
              )
              .size(size_16),
        )
      }
    }
    if (highlightFirstWord) {
      Text(
        text =
          buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
              // The label is split on single spaces: "Pagos a MSI" gives bold "Pagos", then a
              // space, then "a MSI"; a one-word label like "MSI" gives bold "MSI" followed by just
              // the space.
              append(label.split(" ")[0])
            }
            append(" ")
            append(label.split(" ").drop(1).joinToString(" "))
          },
        textAlign = TextAlign.Start,
        style = bentonBookMSIComponentTextStyle,
        modifier =
          Modifier
            .padding(start = padding_8)
            .align(Alignment.CenterVertically),
      )
    } else {
      // Plain label with the same style and spacing as the highlighted branch.
      Text(
        text = label,
        textAlign = TextAlign.Start,
        style = bentonBookMSIComponentTextStyle,
        modifier =
          Modifier
            .padding(start = padding_8)
            .align(Alignment.CenterVertically),
      )
    }
  }
}

/**
 * Previews both states with the same label inside the app theme.
 */
@Preview(showBackground = true)
@Composable
fun CustomerCustomRadioButtonSelectedPreview() {
  OpenPayCustomersTheme {
    CustomerRadioButtonWithLabel(
      label = "Pagos a MSI",
      selected = true,
      onClick = {},
    )
  }
}

@Preview(showBackground = true)
@Composable
fun CustomerCustomRadioButtonUnselectedPreview() {
  OpenPayCustomersTheme {
    CustomerRadioButtonWithLabel(
      label = "Pagos a MSI",
      selected = false,
      onClick = {},
    )
  }
}
