/*
 * Composable lambda that draws one option row from its fields. It passes kind through as the last
 * argument of ImageSaver.optionRow.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class CaptureLambda implements Function2Bridge {
	public byte kind;
   public String title;
   public boolean isEnabled;
   public boolean isSelected;
   public Function0Bridge action;

   @Override
   public final Object f(Object composerArg, Object changedArg) {
      String title = this.title;
      boolean enabled = this.isEnabled;
      boolean selected = this.isSelected;
      Function0Bridge action = this.action;
      byte kind = this.kind;
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      ImageSaver.optionRow(title, enabled, selected, action, composer, ka1.J(1), kind);
      return Unit.INSTANCE;
   }
}
