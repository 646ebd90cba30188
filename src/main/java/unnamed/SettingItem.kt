/*
 * One row of the camera info screen: an icon beside a title over its value, the value on as many
 * lines as it has. Unspecified colours keep the theme's (onSurface for the title, onSurfaceVariant
 * for the value); a disabled row is dimmed; with onClick the row is clickable, and trailing is
 * drawn at its end.
 */
@file:JvmName("SettingItemKt")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

private val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

/** icon is an ImageVector or the VectorIconHolder that holds one. */
@Suppress("UNCHECKED_CAST")
@Composable
fun settingRow(
    title: String, value: String, icon: Any?, titleColor: Long = UNSPECIFIED, valueColor: Long = UNSPECIFIED,
    enabled: Boolean = true, onClick: Producer? = null, trailing: Content? = null,
) {
    val colors = MaterialTheme.colorScheme
    val vector = if (icon is VectorIconHolder) icon.vector else icon as ImageVector?
    var modifier = Modifier.fillMaxWidth()
    if (onClick != null) modifier = modifier.clickable(enabled = enabled) { onClick.produce() }
    Row(
        modifier.padding(horizontal = 16.dp, vertical = 10.dp).alpha(if (enabled) 1f else 0.38f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (vector != null) Icon(vector, null, Modifier.padding(end = 16.dp).size(24.dp), tint = colors.onSurfaceVariant)
        Column(Modifier.weight(1f)) {
            Text(title, color = Color(titleColor.toULong()).takeOrElse { colors.onSurface }, style = MaterialTheme.typography.bodyLarge)
            Text(value, color = Color(valueColor.toULong()).takeOrElse { colors.onSurfaceVariant }, style = MaterialTheme.typography.bodyMedium)
        }
        if (trailing != null) (trailing as @Composable () -> Unit)()
    }
}
