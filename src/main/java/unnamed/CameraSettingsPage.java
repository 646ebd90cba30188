/*
 * Renders one of three camera settings sections as a column of toggle and choice rows, chosen by
 * the byte passed to the constructor: 0 gives the photo rows, 1 the histogram, peaking and level
 * toggles, and any other value the video rows. The three public fields must be assigned before c
 * is called; each render copies them to locals, reads the current CameraSettings from
 * settingsState for every row, and wires each row to a SettingsAction that carries settingsSource
 * and viewModel. A row's callback comes back from composer.rememberedValue() and is rebuilt only when an input
 * changed or the returned value is the Composer.Empty sentinel. Vector icons are built at most once while
 * their static cache field is null, and the icon is then shared by every instance.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.raldevex.cameractrl.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import androidx.compose.ui.graphics.vector.PathNode;

/**
 * Implements Function3Bridge through the three-argument c, so any caller holding this object as a Function3Bridge starts a
 * full render of the section picked by classId. The object holds no per-render state of its own;
 * everything a pass needs is read from the fields at its start.
 */
public final class CameraSettingsPage implements Function3Bridge {
    /**
     * Copied into every SettingsAction this page creates, and passed to composer.i together with
     * viewModel before each row to decide whether that row's stored callback has to be replaced.
     */
    public SettingsSource settingsSource;
    /**
     * Public and non-final, so it can be reassigned between renders. A new reference here reaches
     * composer.i on the next pass, and any row that rebuilds its action then copies in the new
     * value.
     */
    public SetupState viewModel;
    /**
     * Read through getValue and cast to CameraSettings once per row, not once per pass, so every
     * row reads through this same state object. Declared as m31 but held in a local typed hy1
     * during rendering. If it is still null when a drawing pass runs, the first getValue throws
     * NullPointerException.
     */
    public State settingsState;
    // Selects which settings section this instance renders.
    public final byte classId;

    /**
     * Stores only the section selector. The other three fields stay null until assigned, so an
     * instance isn't ready to render right after construction.
     */
    public CameraSettingsPage(byte classId) {
        this.classId = classId;
    }

    /**
     * Renders the classId 1 section: the histogram, peaking and level toggles, in that order. It
     * is reached only through case 1 of c, takes the same three untyped arguments, and returns
     * Unit.INSTANCE whether it drew anything or not. The scope argument is not read here.
     */
    private final Object drawAssistOptions(Object scope, Object composerObj, Object changedObj) {
        SettingsSource settingsSource = this.settingsSource;
        SetupState viewModel = this.viewModel;
        State settingsState = this.settingsState;
        // The composer and the change flags arrive as Object because c is declared with Object
        // parameters. A composer of another type fails here with ClassCastException, and a null
        // changedObj fails when it is unboxed on the next line.
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // The rows are drawn only when composer.S returns true. Its second argument is false
        // exactly when bit 0 of changed is clear and bit 4 is set. For example, changed = 16 gives
        // 16 & 0x11 = 16, so composer.S gets 0 and false. changed = 17 gives 17, so it gets 1 and
        // true. If composer.S returns false, the else branch calls composer.V and nothing is
        // drawn.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            String histogramTitle = StringResourcesKt.stringRes(R.string.histogram, composer);
            String histogramSubtitle = StringResourcesKt.stringRes(R.string.histogram_sub, composer);
            boolean histogram = ((CameraSettings) settingsState.getValue()).histogram;
            // The bar-chart icon is built lazily and stored in IconCache, so later renders and
            // other instances skip construction. The check is on null only, so clearing the field
            // forces a rebuild on the next pass.
            VectorIconHolder histogramIcon = IconCache.histogramIcon;
            if (histogramIcon == null) {
                // Every inline icon in this file uses these builder arguments, with only the name
                // string changing. All of them get the same four 24.0F dimensions, and every path
                // coordinate below stays within 0 to 24.
                SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.BarChart", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathFillTypes.a;
                long black;
                // black is read from PackedColor.b once and reused for all three fills, so the three
                // subpaths always share one color value even if a later edit changes PackedColor.b's
                // source.
                SolidColorFill fill = new SolidColorFill(black = PackedColor.b);
                // Each bar is its own node list of capacity 32, ended by the shared PathNode.Close
                // instance, and passed to SettingsIconBuilder.b with its own fill. The order of the three SettingsIconBuilder.b
                // calls is the order in which the subpaths join the builder.
                ArrayList path = new ArrayList<>(32);
                path.add(new PathNode.MoveTo(4.0F, 9.0F));
                path.add(new PathNode.RelativeHorizontalTo(4.0F));
                path.add(new PathNode.RelativeVerticalTo(11.0F));
                path.add(new PathNode.RelativeHorizontalTo(-4.0F));
                PathNode.Close close = PathNode.Close.INSTANCE;
                path.add(close);
                SettingsIconBuilder.b(builder, path, fill);
                SolidColorFill fill2 = new SolidColorFill(black);
                ArrayList path2 = new ArrayList<>(32);
                path2.add(new PathNode.MoveTo(16.0F, 13.0F));
                path2.add(new PathNode.RelativeHorizontalTo(4.0F));
                path2.add(new PathNode.RelativeVerticalTo(7.0F));
                path2.add(new PathNode.RelativeHorizontalTo(-4.0F));
                path2.add(close);
                SettingsIconBuilder.b(builder, path2, fill2);
                SolidColorFill fill3 = new SolidColorFill(black);
                ArrayList path3 = new ArrayList<>(32);
                path3.add(new PathNode.MoveTo(10.0F, 4.0F));
                path3.add(new PathNode.RelativeHorizontalTo(4.0F));
                path3.add(new PathNode.RelativeVerticalTo(16.0F));
                path3.add(new PathNode.RelativeHorizontalTo(-4.0F));
                path3.add(close);
                SettingsIconBuilder.b(builder, path3, fill3);
                // builder.d() is called only after all three SettingsIconBuilder.b calls, so the VectorIconHolder it returns
                // contains every subpath. Calling it earlier would cache a partial icon for the
                // rest of the process.
                histogramIcon = builder.d();
                IconCache.histogramIcon = histogramIcon;
            }
            // The non-short-circuiting | makes both composer.i calls run on every pass. The
            // viewModel check still runs when settingsSource already reports a change, so the
            // number of composer calls per row never depends on the first result.
            boolean histogramInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
            // Whatever composer.rememberedValue() returns is used as the callback as-is. It is replaced only
            // when an input changed or the value is the Composer.Empty sentinel held in empty. In either
            // case a new SettingsAction is created and handed to composer.k0.
            Object onHistogramChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (histogramInputsChanged || onHistogramChange == empty) {
                // Each row builds its SettingsAction with its own byte. In this file the bytes run
                // from 2 to 20 with no repeats, and they don't follow row order: the histogram,
                // first here, uses 20. Look a code up; don't infer it from a row's position.
                SettingsAction action = new SettingsAction((byte) 20);
                onHistogramChange = action;
                action.settingsSource = settingsSource;
                action.viewModel = viewModel;
                // The fence keeps the two field stores above from being reordered after the store
                // that follows. Any reader that gets the action through the later store therefore
                // sees settingsSource and viewModel already set, never null defaults.
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(onHistogramChange);
            }
            // The cast to Function1Bridge covers both paths: a value reused from composer.rememberedValue() and a freshly
            // made SettingsAction. A stored value of any other type fails here with
            // ClassCastException.
            SettingRows.settingToggle(histogramTitle, histogramSubtitle, histogram, histogramIcon, (Function1Bridge) onHistogramChange, composer, 0, 0);
            String peakingTitle = StringResourcesKt.stringRes(R.string.peaking, composer);
            String peakingSubtitle = StringResourcesKt.stringRes(R.string.peaking_sub, composer);
            boolean peaking = ((CameraSettings) settingsState.getValue()).peaking;
            // The peaking icon is cached in ListsKt, not IconCache. Each icon has its own static
            // field, so pointing two rows at the same field would make both show whichever icon
            // was built first.
            VectorIconHolder peakingIcon = ListsKt.peakingIcon;
            if (peakingIcon == null) {
                SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.FilterCenterFocus", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathFillTypes.a;
                SolidColorFill fill = new SolidColorFill(PackedColor.b);
                // This icon is built with IconPathBuilder using byte 27, as is every IconPathBuilder-built icon in this
                // file. The calls accumulate nodes, and once they are done pathBuilder.e is cast
                // to ArrayList and handed to SettingsIconBuilder.b in a single call.
                IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                pathBuilder.t(5.0F, 15.0F);
                pathBuilder.r(3.0F, 15.0F);
                pathBuilder.D(4.0F);
                pathBuilder.f(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                pathBuilder.o(4.0F);
                pathBuilder.D(-2.0F);
                pathBuilder.r(5.0F, 19.0F);
                pathBuilder.D(-4.0F);
                pathBuilder.c();
                pathBuilder.t(5.0F, 5.0F);
                pathBuilder.o(4.0F);
                pathBuilder.r(9.0F, 3.0F);
                pathBuilder.r(5.0F, 3.0F);
                pathBuilder.f(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                pathBuilder.D(4.0F);
                pathBuilder.o(2.0F);
                pathBuilder.r(5.0F, 5.0F);
                pathBuilder.c();
                pathBuilder.t(19.0F, 3.0F);
                pathBuilder.o(-4.0F);
                pathBuilder.D(2.0F);
                pathBuilder.o(4.0F);
                pathBuilder.D(4.0F);
                pathBuilder.o(2.0F);
                pathBuilder.r(21.0F, 5.0F);
                pathBuilder.f(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                pathBuilder.c();
                pathBuilder.t(19.0F, 19.0F);
                pathBuilder.o(-4.0F);
                pathBuilder.D(2.0F);
                pathBuilder.o(4.0F);
                pathBuilder.f(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                pathBuilder.D(-4.0F);
                pathBuilder.o(-2.0F);
                pathBuilder.D(4.0F);
                pathBuilder.c();
                pathBuilder.t(12.0F, 9.0F);
                pathBuilder.f(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
                pathBuilder.v(1.34F, 3.0F, 3.0F, 3.0F);
                pathBuilder.v(3.0F, -1.34F, 3.0F, -3.0F);
                pathBuilder.v(-1.34F, -3.0F, -3.0F, -3.0F);
                pathBuilder.c();
                // Every subpath written into pathBuilder reaches the builder through this one
                // SettingsIconBuilder.b call with a single fill. The bar-chart icon above instead adds three lists
                // one at a time.
                SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                peakingIcon = builder.d();
                ListsKt.peakingIcon = peakingIcon;
            }
            // The rebuild check is repeated per row rather than shared. Each row makes its own
            // composer.i, composer.P and possibly composer.k0 calls, and the rows keep the same
            // order on every pass.
            boolean peakingInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
            Object onPeakingChange = composer.rememberedValue();
            if (peakingInputsChanged || onPeakingChange == empty) {
                // Peaking uses byte 2 and level below uses 3, while the histogram above uses 20.
                SettingsAction action = new SettingsAction((byte) 2);
                onPeakingChange = action;
                action.settingsSource = settingsSource;
                action.viewModel = viewModel;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(onPeakingChange);
            }
            SettingRows.settingToggle(peakingTitle, peakingSubtitle, peaking, peakingIcon, (Function1Bridge) onPeakingChange, composer, 0, 0);
            String levelTitle = StringResourcesKt.stringRes(R.string.level, composer);
            String levelSubtitle = StringResourcesKt.stringRes(R.string.level_sub, composer);
            boolean level = ((CameraSettings) settingsState.getValue()).level;
            // The level icon is stored in IconCacheRef, the same holder class that caches the
            // shutter-sound icon in the photo section, each under its own field.
            VectorIconHolder levelIcon = IconCacheRef.levelIcon;
            if (levelIcon == null) {
                SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.Straighten", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathFillTypes.a;
                SolidColorFill fill = new SolidColorFill(PackedColor.b);
                IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                pathBuilder.t(21.0F, 6.0F);
                pathBuilder.r(3.0F, 6.0F);
                pathBuilder.f(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                pathBuilder.D(8.0F);
                pathBuilder.f(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                pathBuilder.o(18.0F);
                pathBuilder.f(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                pathBuilder.r(23.0F, 8.0F);
                pathBuilder.f(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                pathBuilder.c();
                pathBuilder.t(21.0F, 16.0F);
                pathBuilder.r(3.0F, 16.0F);
                pathBuilder.r(3.0F, 8.0F);
                pathBuilder.o(2.0F);
                pathBuilder.D(4.0F);
                pathBuilder.o(2.0F);
                pathBuilder.r(7.0F, 8.0F);
                pathBuilder.o(2.0F);
                pathBuilder.D(4.0F);
                pathBuilder.o(2.0F);
                pathBuilder.r(11.0F, 8.0F);
                pathBuilder.o(2.0F);
                pathBuilder.D(4.0F);
                pathBuilder.o(2.0F);
                pathBuilder.r(15.0F, 8.0F);
                pathBuilder.o(2.0F);
                pathBuilder.D(4.0F);
                pathBuilder.o(2.0F);
                pathBuilder.r(19.0F, 8.0F);
                pathBuilder.o(2.0F);
                pathBuilder.D(8.0F);
                pathBuilder.c();
                SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                levelIcon = builder.d();
                IconCacheRef.levelIcon = levelIcon;
            }
            boolean levelInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
            Object onLevelChange = composer.rememberedValue();
            if (levelInputsChanged || onLevelChange == empty) {
                SettingsAction action = new SettingsAction((byte) 3);
                onLevelChange = action;
                action.settingsSource = settingsSource;
                action.viewModel = viewModel;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(onLevelChange);
            }
            // Level is the last row of this section, so the method ends right after this call by
            // returning Unit.INSTANCE.
            SettingRows.settingToggle(levelTitle, levelSubtitle, level, levelIcon, (Function1Bridge) onLevelChange, composer, 0, 0);
        } else {
            // On this branch settingsState.getValue is never called and no icon cache is filled,
            // so a skipped pass leaves every static icon field as it was.
            composer.skipToGroupEnd();
        }
        // Unit.INSTANCE is returned from both branches, so the caller can't tell a skipped pass from a
        // drawn one by the result.
        return Unit.INSTANCE;
    }

    @Override
    public final Object c(Object scope, Object composerObj, Object changedObj) {
        byte classId = this.classId;
        // empty holds the Composer.Empty sentinel. Every row in the inline branches compares the value from
        // composer.rememberedValue() against it to decide whether to build a new action.
        Object empty = Composer.Companion.getEmpty();
        switch (classId) {
            case 0:
                {
                    SettingsSource settingsSource = this.settingsSource;
                    SetupState viewModel = this.viewModel;
                    State settingsState = this.settingsState;
                    Composer composer = (Composer) composerObj;
                    int changed = (Integer) changedObj;
                    // This is the same skip rule as drawAssistOptions: changed & 1 and (changed &
                    // 0x11) != 16 go to composer.S. When it returns true, all eleven photo rows
                    // are drawn, from format to closeup; otherwise composer.V is called instead.
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        String formatTitle = StringResourcesKt.stringRes(R.string.photo_format, composer);
                        // There are three fixed format options, in display order RAW_JPEG, RAW and
                        // JPEG, each labelled with its long string resource. photoFormat from the
                        // settings is passed separately as the current value.
                        ChoiceOption[] formatOptions = new ChoiceOption[3];
                        ImageFormat rawJpeg = ImageFormat.RAW_JPEG;
                        String rawJpegLabel = StringResourcesKt.stringRes(R.string.fmt_raw_jpeg_long, composer);
                        formatOptions[0] = new ChoiceOption(rawJpeg, rawJpegLabel);
                        ImageFormat raw = ImageFormat.RAW;
                        String rawLabel = StringResourcesKt.stringRes(R.string.fmt_raw_long, composer);
                        formatOptions[1] = new ChoiceOption(raw, rawLabel);
                        ImageFormat jpeg = ImageFormat.JPEG;
                        String jpegLabel = StringResourcesKt.stringRes(R.string.fmt_jpeg_long, composer);
                        formatOptions[2] = new ChoiceOption(jpeg, jpegLabel);
                        // ListsKt.toOptions turns the array into the List that settingChoice
                        // receives. Every fixed option array in this file goes through it.
                        List formatList = ListsKt.toOptions(formatOptions);
                        ImageFormat photoFormat = ((CameraSettings) settingsState.getValue()).format;
                        // Unlike the histogram row, the format icon comes from a helper method
                        // instead of an inline null check, so any caching for it happens inside
                        // that helper.
                        VectorIconHolder formatIcon = ListsKt.photoFormatIcon();
                        boolean formatInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onFormatChange = composer.rememberedValue();
                        if (formatInputsChanged || onFormatChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 4);
                            onFormatChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onFormatChange);
                        }
                        Function1Bridge formatCallback = (Function1Bridge) onFormatChange;
                        // The raw options array is allocated before the format row is drawn but
                        // filled only afterward. Nothing reads it until rawList is built, so its
                        // position relative to the settingChoice call has no effect.
                        ChoiceOption[] rawOptions = new ChoiceOption[4];
                        SettingRows.settingChoice(formatTitle, formatList, photoFormat, formatIcon, null, formatCallback, composer, 0);
                        String rawTitle = StringResourcesKt.stringRes(R.string.raw_profile, composer);
                        String rawAutoLabel = StringResourcesKt.stringRes(R.string.raw_auto, composer);
                        // Auto is the first option and the only one whose value is null. The three
                        // RawFormat entries follow in the order RAW16, RAW12 and RAW10, each with
                        // its own string resource label.
                        rawOptions[0] = new ChoiceOption(null, rawAutoLabel);
                        RawFormat raw16 = RawFormat.RAW16;
                        String raw16Label = StringResourcesKt.stringRes(R.string.raw16, composer);
                        rawOptions[1] = new ChoiceOption(raw16, raw16Label);
                        RawFormat raw12 = RawFormat.RAW12;
                        String raw12Label = StringResourcesKt.stringRes(R.string.raw12, composer);
                        rawOptions[2] = new ChoiceOption(raw12, raw12Label);
                        RawFormat raw10 = RawFormat.RAW10;
                        String raw10Label = StringResourcesKt.stringRes(R.string.raw10, composer);
                        rawOptions[3] = new ChoiceOption(raw10, raw10Label);
                        List rawList = ListsKt.toOptions(rawOptions);
                        // rawFormat comes from a separate getValue call made after the format row
                        // was drawn, not from the CameraSettings read for photoFormat.
                        RawFormat rawFormat = ((CameraSettings) settingsState.getValue()).rawProfile;
                        VectorIconHolder rawProfileIcon = StringResourcesKt.rawProfileIcon();
                        boolean rawInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onRawChange = composer.rememberedValue();
                        if (rawInputsChanged || onRawChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 6);
                            onRawChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onRawChange);
                        }
                        SettingRows.settingChoice(rawTitle, rawList, rawFormat, rawProfileIcon, null, (Function1Bridge) onRawChange, composer, 0);
                        String maxResTitle = StringResourcesKt.stringRes(R.string.max_res_setting, composer);
                        String maxResSubtitle = StringResourcesKt.stringRes(R.string.max_res_sub, composer);
                        // A plain boolean toggle. Its icon also comes from a helper,
                        // StringResourcesKt.maxResIcon(), rather than an inline cache check.
                        boolean maxResolution = ((CameraSettings) settingsState.getValue()).maxRes;
                        VectorIconHolder maxResIcon = StringResourcesKt.maxResIcon();
                        boolean maxResInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onMaxResChange = composer.rememberedValue();
                        if (maxResInputsChanged || onMaxResChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 7);
                            onMaxResChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onMaxResChange);
                        }
                        SettingRows.settingToggle(maxResTitle, maxResSubtitle, maxResolution, maxResIcon, (Function1Bridge) onMaxResChange, composer, 0, 0);
                        String qualityTitle = StringResourcesKt.stringRes(R.string.jpeg_quality, composer);
                        // The quality values 90, 95 and 100 go through toOptions and are then
                        // turned into ChoiceOptions in the loop below, so adding a value to this
                        // array needs no other change.
                        Iterable qualities = ListsKt.toOptions(new Integer[]{90, 95, 100});
                        // The list's initial capacity is whatever CollectionSizes.R returns for the values and
                        // 10. The list is then filled in iteration order, one option per value.
                        ArrayList qualityOptions = new ArrayList<>(CollectionSizes.R(qualities, 10));
                        // The unchecked cast to Iterable<Number> holds because the elements are
                        // the boxed Integers from the array above. intValue then unboxes each one.
                        for (Number number : (Iterable<Number>) qualities) {
                            int quality = number.intValue();
                            Integer qualityValue = quality;
                            // Labels are built by concatenation, not from a string resource. For
                            // example, 95 becomes "95 %", with a space before the percent sign, in
                            // every language.
                            String qualityLabel = quality + " %";
                            qualityOptions.add(new ChoiceOption(qualityValue, qualityLabel));
                        }
                        // jpegQuality is passed as the current value unchanged. Nothing here
                        // checks that it is one of 90, 95 or 100, and a null Integer is passed
                        // through as-is.
                        Integer jpegQuality = ((CameraSettings) settingsState.getValue()).jpegQuality;
                        // The high-quality icon is built once and cached in QualityIconCache. The
                        // path below has several subpaths, all added through a single SettingsIconBuilder.b call.
                        VectorIconHolder highQualityIcon = QualityIconCache.highQualityIcon;
                        if (highQualityIcon == null) {
                            SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.HighQuality", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathFillTypes.a;
                            SolidColorFill fill = new SolidColorFill(PackedColor.b);
                            IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                            pathBuilder.t(19.0F, 4.0F);
                            pathBuilder.r(5.0F, 4.0F);
                            pathBuilder.f(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            pathBuilder.D(12.0F);
                            pathBuilder.f(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
                            pathBuilder.o(14.0F);
                            pathBuilder.f(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            pathBuilder.r(21.0F, 6.0F);
                            pathBuilder.f(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                            pathBuilder.c();
                            pathBuilder.t(19.0F, 18.0F);
                            pathBuilder.r(5.0F, 18.0F);
                            pathBuilder.r(5.0F, 6.0F);
                            pathBuilder.o(14.0F);
                            pathBuilder.D(12.0F);
                            pathBuilder.c();
                            pathBuilder.t(7.5F, 13.0F);
                            pathBuilder.o(2.0F);
                            pathBuilder.D(2.0F);
                            pathBuilder.r(11.0F, 15.0F);
                            pathBuilder.r(11.0F, 9.0F);
                            pathBuilder.r(9.5F, 9.0F);
                            pathBuilder.D(2.5F);
                            pathBuilder.o(-2.0F);
                            pathBuilder.r(7.5F, 9.0F);
                            pathBuilder.r(6.0F, 9.0F);
                            pathBuilder.D(6.0F);
                            pathBuilder.o(1.5F);
                            pathBuilder.c();
                            pathBuilder.t(14.0F, 15.0F);
                            pathBuilder.o(0.75F);
                            pathBuilder.D(1.5F);
                            pathBuilder.o(1.5F);
                            pathBuilder.r(16.25F, 15.0F);
                            pathBuilder.r(17.0F, 15.0F);
                            pathBuilder.f(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            pathBuilder.D(-4.0F);
                            pathBuilder.f(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                            pathBuilder.o(-3.0F);
                            pathBuilder.f(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                            pathBuilder.D(4.0F);
                            pathBuilder.f(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            pathBuilder.c();
                            pathBuilder.t(14.5F, 10.5F);
                            pathBuilder.o(2.0F);
                            pathBuilder.D(3.0F);
                            pathBuilder.o(-2.0F);
                            pathBuilder.D(-3.0F);
                            pathBuilder.c();
                            SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                            highQualityIcon = builder.d();
                            QualityIconCache.highQualityIcon = highQualityIcon;
                        }
                        boolean qualityInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onQualityChange = composer.rememberedValue();
                        if (qualityInputsChanged || onQualityChange == empty) {
                            // Quality uses byte 8. The format, raw and max-resolution rows above
                            // used 4, 6 and 7.
                            SettingsAction action = new SettingsAction((byte) 8);
                            onQualityChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onQualityChange);
                        }
                        SettingRows.settingChoice(qualityTitle, qualityOptions, jpegQuality, highQualityIcon, null, (Function1Bridge) onQualityChange, composer, 0);
                        String timerTitle = StringResourcesKt.stringRes(R.string.timer, composer);
                        // Off is value 0 with its label from a string resource. The 3 and 10
                        // second options use the fixed labels "3 s" and "10 s", so only the off
                        // label comes from resources.
                        ChoiceOption[] timerOptions = new ChoiceOption[3];
                        Integer timerOff = 0;
                        String timerOffLabel = StringResourcesKt.stringRes(R.string.timer_off, composer);
                        timerOptions[0] = new ChoiceOption(timerOff, timerOffLabel);
                        Integer timerThree = 3;
                        timerOptions[1] = new ChoiceOption(timerThree, "3 s");
                        Integer timerTen = 10;
                        timerOptions[2] = new ChoiceOption(timerTen, "10 s");
                        List timerList = ListsKt.toOptions(timerOptions);
                        // timerSeconds is an Integer passed as the current value. Nothing here
                        // limits it to 0, 3 or 10.
                        Integer timerSeconds = ((CameraSettings) settingsState.getValue()).timer;
                        VectorIconHolder timerIcon = IconCacheRef.getTimerIcon();
                        boolean timerInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onTimerChange = composer.rememberedValue();
                        if (timerInputsChanged || onTimerChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 9);
                            onTimerChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onTimerChange);
                        }
                        SettingRows.settingChoice(timerTitle, timerList, timerSeconds, timerIcon, null, (Function1Bridge) onTimerChange, composer, 0);
                        String gridTitle = StringResourcesKt.stringRes(R.string.grid, composer);
                        String gridSubtitle = StringResourcesKt.stringRes(R.string.grid_sub, composer);
                        boolean grid = ((CameraSettings) settingsState.getValue()).grid;
                        // The grid toggle takes its icon from ListsKt.getGridIcon(), so this row
                        // has no inline path-building block.
                        VectorIconHolder gridIcon = ListsKt.getGridIcon();
                        boolean gridInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onGridChange = composer.rememberedValue();
                        if (gridInputsChanged || onGridChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 10);
                            onGridChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onGridChange);
                        }
                        SettingRows.settingToggle(gridTitle, gridSubtitle, grid, gridIcon, (Function1Bridge) onGridChange, composer, 0, 0);
                        String shutterTitle = StringResourcesKt.stringRes(R.string.shutter_sound, composer);
                        String shutterSubtitle = StringResourcesKt.stringRes(R.string.shutter_sound_sub, composer);
                        boolean shutterSound = ((CameraSettings) settingsState.getValue()).shutterSound;
                        // The shutter-sound icon is cached in IconCacheRef under its own field,
                        // next to the level icon from drawAssistOptions.
                        VectorIconHolder shutterIcon = IconCacheRef.shutterIcon;
                        if (shutterIcon == null) {
                            SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.VolumeUp", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathFillTypes.a;
                            SolidColorFill fill = new SolidColorFill(PackedColor.b);
                            IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                            pathBuilder.t(3.0F, 9.0F);
                            pathBuilder.D(6.0F);
                            pathBuilder.o(4.0F);
                            pathBuilder.s(5.0F, 5.0F);
                            pathBuilder.r(12.0F, 4.0F);
                            pathBuilder.r(7.0F, 9.0F);
                            pathBuilder.r(3.0F, 9.0F);
                            pathBuilder.c();
                            pathBuilder.t(10.0F, 8.83F);
                            pathBuilder.D(6.34F);
                            pathBuilder.r(7.83F, 13.0F);
                            pathBuilder.r(5.0F, 13.0F);
                            pathBuilder.D(-2.0F);
                            pathBuilder.o(2.83F);
                            pathBuilder.r(10.0F, 8.83F);
                            pathBuilder.c();
                            pathBuilder.t(16.5F, 12.0F);
                            pathBuilder.f(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                            pathBuilder.D(8.05F);
                            pathBuilder.f(1.48F, -0.73F, 2.5F, -2.25F, 2.5F, -4.02F);
                            pathBuilder.c();
                            pathBuilder.t(14.0F, 3.23F);
                            pathBuilder.D(2.06F);
                            pathBuilder.f(2.89F, 0.86F, 5.0F, 3.54F, 5.0F, 6.71F);
                            pathBuilder.v(-2.11F, 5.85F, -5.0F, 6.71F);
                            pathBuilder.D(2.06F);
                            pathBuilder.f(4.01F, -0.91F, 7.0F, -4.49F, 7.0F, -8.77F);
                            pathBuilder.f(0.0F, -4.28F, -2.99F, -7.86F, -7.0F, -8.77F);
                            pathBuilder.c();
                            SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                            shutterIcon = builder.d();
                            IconCacheRef.shutterIcon = shutterIcon;
                        }
                        boolean shutterInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onShutterChange = composer.rememberedValue();
                        if (shutterInputsChanged || onShutterChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 11);
                            onShutterChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onShutterChange);
                        }
                        SettingRows.settingToggle(shutterTitle, shutterSubtitle, shutterSound, shutterIcon, (Function1Bridge) onShutterChange, composer, 0, 0);
                        String volumeTitle = StringResourcesKt.stringRes(R.string.volume_shutter, composer);
                        String volumeSubtitle = StringResourcesKt.stringRes(R.string.volume_shutter_sub, composer);
                        boolean volumeShutter = ((CameraSettings) settingsState.getValue()).volumeShutter;
                        // The volume-key shutter toggle gets its icon from VolumeIconCache. The
                        // path is built once and reused as long as the field stays non-null.
                        VectorIconHolder volumeDownIcon = VolumeIconCache.volumeDownIcon;
                        if (volumeDownIcon == null) {
                            SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.VolumeDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathFillTypes.a;
                            SolidColorFill fill = new SolidColorFill(PackedColor.b);
                            IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                            pathBuilder.t(16.0F, 7.97F);
                            pathBuilder.D(8.05F);
                            pathBuilder.f(1.48F, -0.73F, 2.5F, -2.25F, 2.5F, -4.02F);
                            pathBuilder.f(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                            pathBuilder.c();
                            pathBuilder.t(5.0F, 9.0F);
                            pathBuilder.D(6.0F);
                            pathBuilder.o(4.0F);
                            pathBuilder.s(5.0F, 5.0F);
                            pathBuilder.r(14.0F, 4.0F);
                            pathBuilder.r(9.0F, 9.0F);
                            pathBuilder.r(5.0F, 9.0F);
                            pathBuilder.c();
                            pathBuilder.t(12.0F, 8.83F);
                            pathBuilder.D(6.34F);
                            pathBuilder.r(9.83F, 13.0F);
                            pathBuilder.r(7.0F, 13.0F);
                            pathBuilder.D(-2.0F);
                            pathBuilder.o(2.83F);
                            pathBuilder.r(12.0F, 8.83F);
                            pathBuilder.c();
                            SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                            volumeDownIcon = builder.d();
                            VolumeIconCache.volumeDownIcon = volumeDownIcon;
                        }
                        boolean volumeInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onVolumeChange = composer.rememberedValue();
                        if (volumeInputsChanged || onVolumeChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 12);
                            onVolumeChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onVolumeChange);
                        }
                        SettingRows.settingToggle(volumeTitle, volumeSubtitle, volumeShutter, volumeDownIcon, (Function1Bridge) onVolumeChange, composer, 0, 0);
                        String zslTitle = StringResourcesKt.stringRes(R.string.zsl, composer);
                        String zslSubtitle = StringResourcesKt.stringRes(R.string.zsl_sub, composer);
                        boolean zsl = ((CameraSettings) settingsState.getValue()).zsl;
                        // The zsl icon is cached in IconCache alongside the histogram icon, each
                        // under a separate field.
                        VectorIconHolder zslIcon = IconCache.zslIcon;
                        if (zslIcon == null) {
                            SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.Bolt", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathFillTypes.a;
                            SolidColorFill fill = new SolidColorFill(PackedColor.b);
                            IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                            pathBuilder.t(11.0F, 21.0F);
                            pathBuilder.o(-1.0F);
                            pathBuilder.s(1.0F, -7.0F);
                            pathBuilder.n(7.5F);
                            pathBuilder.f(-0.88F, 0.0F, -0.33F, -0.75F, -0.31F, -0.78F);
                            pathBuilder.e(8.48F, 10.94F, 10.42F, 7.54F, 13.01F, 3.0F);
                            pathBuilder.o(1.0F);
                            pathBuilder.s(-1.0F, 7.0F);
                            pathBuilder.o(3.51F);
                            pathBuilder.f(0.4F, 0.0F, 0.62F, 0.19F, 0.4F, 0.66F);
                            pathBuilder.e(12.97F, 17.55F, 11.0F, 21.0F, 11.0F, 21.0F);
                            pathBuilder.c();
                            SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                            zslIcon = builder.d();
                            IconCache.zslIcon = zslIcon;
                        }
                        boolean zslInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onZslChange = composer.rememberedValue();
                        if (zslInputsChanged || onZslChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 13);
                            onZslChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onZslChange);
                        }
                        SettingRows.settingToggle(zslTitle, zslSubtitle, zsl, zslIcon, (Function1Bridge) onZslChange, composer, 0, 0);
                        String ultraHdrTitle = StringResourcesKt.stringRes(R.string.ultra_hdr, composer);
                        String ultraHdrSubtitle = StringResourcesKt.stringRes(R.string.ultra_hdr_sub, composer);
                        boolean ultraHdr = ((CameraSettings) settingsState.getValue()).ultraHdr;
                        // Ultra HDR uses HdrIconCache.hdrIcon(), the same helper the video section
                        // calls for its HDR row, so both rows show one icon.
                        VectorIconHolder ultraHdrIcon = HdrIconCache.hdrIcon();
                        boolean ultraHdrInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onUltraHdrChange = composer.rememberedValue();
                        if (ultraHdrInputsChanged || onUltraHdrChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 14);
                            onUltraHdrChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onUltraHdrChange);
                        }
                        SettingRows.settingToggle(ultraHdrTitle, ultraHdrSubtitle, ultraHdr, ultraHdrIcon, (Function1Bridge) onUltraHdrChange, composer, 0, 0);
                        // Closeup is the last photo row yet uses byte 5, which falls between the
                        // codes of the level and format rows. Appending a row therefore can't
                        // assume the next free number follows the last row's.
                        String closeupTitle = StringResourcesKt.stringRes(R.string.closeup_switch, composer);
                        String closeupSubtitle = StringResourcesKt.stringRes(R.string.closeup_switch_sub, composer);
                        boolean closeupSwitch = ((CameraSettings) settingsState.getValue()).closeUpSwitch;
                        VectorIconHolder closeupIcon = CloseupIconCache.closeupIcon();
                        boolean closeupInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onCloseupChange = composer.rememberedValue();
                        if (closeupInputsChanged || onCloseupChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 5);
                            onCloseupChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onCloseupChange);
                        }
                        SettingRows.settingToggle(closeupTitle, closeupSubtitle, closeupSwitch, closeupIcon, (Function1Bridge) onCloseupChange, composer, 0, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                // Passes the original Object arguments through unchanged; drawAssistOptions does
                // its own casts and its own composer.S check.
                return drawAssistOptions(scope, composerObj, changedObj);
            // default catches 2 and every other byte value, negative ones included, so any classId
            // other than 0 or 1 renders the video section.
            default:
                {
                    SettingsSource settingsSource = this.settingsSource;
                    SetupState viewModel = this.viewModel;
                    State settingsState = this.settingsState;
                    Composer composer = (Composer) composerObj;
                    int changed = (Integer) changedObj;
                    // Same skip rule again. When composer.S returns true, the five video rows are
                    // drawn, from quality to HDR video; otherwise composer.V is called.
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        String qualityTitle = StringResourcesKt.stringRes(R.string.video_quality, composer);
                        // Video quality is a two-way choice keyed by Boolean: TRUE is labelled "4K
                        // (2160p)" and FALSE "1080p", both fixed text. The current value is the
                        // video4k Boolean from the settings.
                        ChoiceOption[] qualityOptions = new ChoiceOption[2];
                        Boolean uhd = Boolean.TRUE;
                        qualityOptions[0] = new ChoiceOption(uhd, "4K (2160p)");
                        Boolean fullHd = Boolean.FALSE;
                        qualityOptions[1] = new ChoiceOption(fullHd, "1080p");
                        List qualityList = ListsKt.toOptions(qualityOptions);
                        // video4k is a boxed Boolean and is passed to settingChoice unchanged, so
                        // a null in the settings reaches the row as a null current value.
                        Boolean video4k = ((CameraSettings) settingsState.getValue()).videoUhd;
                        VectorIconHolder qualityIcon = VideoQualityIconCache.videoQualityIcon();
                        boolean qualityInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onQualityChange = composer.rememberedValue();
                        if (qualityInputsChanged || onQualityChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 15);
                            onQualityChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onQualityChange);
                        }
                        // This is the only settingChoice call in the file with 48 as its last
                        // argument; every other row passes 0.
                        SettingRows.settingChoice(qualityTitle, qualityList, video4k, qualityIcon, null, (Function1Bridge) onQualityChange, composer, 48);
                        String fpsTitle = StringResourcesKt.stringRes(R.string.video_fps, composer);
                        // The label loop runs between composer.a0 with this fixed key and
                        // composer.q(false). Keep any change to the loop inside that pair.
                        composer.startReplaceGroup(-467469104);
                        // The fps choices come from the shared FpsValues.fpsValues, so their
                        // number and order follow that iterable. This section adds no values of
                        // its own.
                        Iterable fpsValues = FpsValues.fpsValues;
                        ArrayList fpsOptions = new ArrayList<>(CollectionSizes.R(fpsValues, 10));
                        Iterator iterator = fpsValues.iterator();
                        while (iterator.hasNext()) {
                            // A new one-element argument array is made for each value. The fps
                            // number fills the fps_value resource through stringResArgs; with 30,
                            // for example, the label is that resource's text with 30 substituted.
                            Object[] formatArgs = new Object[1];
                            int fps = ((Number) iterator.next()).intValue();
                            Integer fpsValue = fps;
                            formatArgs[0] = fps;
                            String fpsLabel = StringResourcesKt.stringResArgs(R.string.fps_value, formatArgs, composer);
                            fpsOptions.add(new ChoiceOption(fpsValue, fpsLabel));
                        }
                        composer.endReplaceGroup();
                        // videoFps is an Integer passed as the current value. Nothing checks that
                        // it appears in fpsValues.
                        Integer videoFps = ((CameraSettings) settingsState.getValue()).videoFps;
                        // The speed icon is built from node objects in two lists, like the bar
                        // chart. black is shared between both fills, and each list ends with PathNode.Close.INSTANCE
                        // before its SettingsIconBuilder.b call.
                        VectorIconHolder speedIcon = MotionIconCache.speedIcon;
                        if (speedIcon == null) {
                            SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.Speed", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathFillTypes.a;
                            long black;
                            SolidColorFill fill = new SolidColorFill(black = PackedColor.b);
                            ArrayList path = new ArrayList<>(32);
                            path.add(new PathNode.MoveTo(20.38F, 8.57F));
                            path.add(new PathNode.RelativeLineTo(-1.23F, 1.85F));
                            path.add(new PathNode.RelativeArcTo(8.0F, 8.0F, 0.0F, false, true, -0.22F, 7.58F));
                            path.add(new PathNode.HorizontalTo(5.07F));
                            path.add(new PathNode.ArcTo(8.0F, 8.0F, 0.0F, false, true, 15.58F, 6.85F));
                            path.add(new PathNode.RelativeLineTo(1.85F, -1.23F));
                            path.add(new PathNode.ArcTo(10.0F, 10.0F, 0.0F, false, false, 3.35F, 19.0F));
                            path.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, 1.72F, 1.0F));
                            path.add(new PathNode.RelativeHorizontalTo(13.85F));
                            path.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, 1.74F, -1.0F));
                            path.add(new PathNode.RelativeArcTo(10.0F, 10.0F, 0.0F, false, false, -0.27F, -10.44F));
                            path.add(PathNode.Close.INSTANCE);
                            SettingsIconBuilder.b(builder, path, fill);
                            SolidColorFill fill2 = new SolidColorFill(black);
                            ArrayList path2 = new ArrayList<>(32);
                            path2.add(new PathNode.MoveTo(10.59F, 15.41F));
                            path2.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, 2.83F, 0.0F));
                            path2.add(new PathNode.RelativeLineTo(5.66F, -8.49F));
                            path2.add(new PathNode.RelativeLineTo(-8.49F, 5.66F));
                            path2.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, 0.0F, 2.83F));
                            path2.add(PathNode.Close.INSTANCE);
                            SettingsIconBuilder.b(builder, path2, fill2);
                            speedIcon = builder.d();
                            MotionIconCache.speedIcon = speedIcon;
                        }
                        boolean fpsInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onFpsChange = composer.rememberedValue();
                        if (fpsInputsChanged || onFpsChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 16);
                            onFpsChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onFpsChange);
                        }
                        SettingRows.settingChoice(fpsTitle, fpsOptions, videoFps, speedIcon, null, (Function1Bridge) onFpsChange, composer, 0);
                        // For the codec choice, TRUE is HEVC and FALSE is AVC, both with labels
                        // from string resources. The current value is the videoCodecHevc Boolean.
                        String codecTitle = StringResourcesKt.stringRes(R.string.video_codec, composer);
                        ChoiceOption[] codecOptions = new ChoiceOption[2];
                        Boolean hevc = Boolean.TRUE;
                        String hevcLabel = StringResourcesKt.stringRes(R.string.codec_hevc, composer);
                        codecOptions[0] = new ChoiceOption(hevc, hevcLabel);
                        Boolean avc = Boolean.FALSE;
                        String avcLabel = StringResourcesKt.stringRes(R.string.codec_avc, composer);
                        codecOptions[1] = new ChoiceOption(avc, avcLabel);
                        List codecList = ListsKt.toOptions(codecOptions);
                        Boolean videoCodecHevc = ((CameraSettings) settingsState.getValue()).hevc;
                        // The movie icon is cached in ListsKt next to the peaking icon. Its path
                        // is built with IconPathBuilder and added through one SettingsIconBuilder.b call.
                        VectorIconHolder movieIcon = ListsKt.movieIcon;
                        if (movieIcon == null) {
                            SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.Movie", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathFillTypes.a;
                            SolidColorFill fill = new SolidColorFill(PackedColor.b);
                            IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                            pathBuilder.t(4.0F, 6.47F);
                            pathBuilder.r(5.76F, 10.0F);
                            pathBuilder.n(20.0F);
                            pathBuilder.D(8.0F);
                            pathBuilder.n(4.0F);
                            pathBuilder.C(6.47F);
                            pathBuilder.t(22.0F, 4.0F);
                            pathBuilder.o(-4.0F);
                            pathBuilder.s(2.0F, 4.0F);
                            pathBuilder.o(-3.0F);
                            pathBuilder.s(-2.0F, -4.0F);
                            pathBuilder.o(-2.0F);
                            pathBuilder.s(2.0F, 4.0F);
                            pathBuilder.o(-3.0F);
                            pathBuilder.s(-2.0F, -4.0F);
                            pathBuilder.n(8.0F);
                            pathBuilder.s(2.0F, 4.0F);
                            pathBuilder.n(7.0F);
                            pathBuilder.r(5.0F, 4.0F);
                            pathBuilder.n(4.0F);
                            pathBuilder.f(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                            pathBuilder.r(2.0F, 18.0F);
                            pathBuilder.f(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            pathBuilder.o(16.0F);
                            pathBuilder.f(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            pathBuilder.C(4.0F);
                            pathBuilder.c();
                            SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                            movieIcon = builder.d();
                            ListsKt.movieIcon = movieIcon;
                        }
                        boolean codecInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onCodecChange = composer.rememberedValue();
                        if (codecInputsChanged || onCodecChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 17);
                            onCodecChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onCodecChange);
                        }
                        SettingRows.settingChoice(codecTitle, codecList, videoCodecHevc, movieIcon, null, (Function1Bridge) onCodecChange, composer, 0);
                        String stabilizationTitle = StringResourcesKt.stringRes(R.string.stabilization, composer);
                        String stabilizationSubtitle = StringResourcesKt.stringRes(R.string.stabilization_sub, composer);
                        boolean stabilization = ((CameraSettings) settingsState.getValue()).stabilization;
                        // The vibration icon shares MotionIconCache with the speed icon but has
                        // its own field, so each is built and cached independently.
                        VectorIconHolder vibrationIcon = MotionIconCache.vibrationIcon;
                        if (vibrationIcon == null) {
                            SettingsIconBuilder builder = new SettingsIconBuilder("Outlined.Vibration", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathFillTypes.a;
                            SolidColorFill fill = new SolidColorFill(PackedColor.b);
                            IconPathBuilder pathBuilder = new IconPathBuilder((byte) 27);
                            pathBuilder.t(0.0F, 15.0F);
                            pathBuilder.o(2.0F);
                            pathBuilder.r(2.0F, 9.0F);
                            pathBuilder.r(0.0F, 9.0F);
                            pathBuilder.D(6.0F);
                            pathBuilder.c();
                            pathBuilder.t(3.0F, 17.0F);
                            pathBuilder.o(2.0F);
                            pathBuilder.r(5.0F, 7.0F);
                            pathBuilder.r(3.0F, 7.0F);
                            pathBuilder.D(10.0F);
                            pathBuilder.c();
                            pathBuilder.t(22.0F, 9.0F);
                            pathBuilder.D(6.0F);
                            pathBuilder.o(2.0F);
                            pathBuilder.r(24.0F, 9.0F);
                            pathBuilder.o(-2.0F);
                            pathBuilder.c();
                            pathBuilder.t(19.0F, 17.0F);
                            pathBuilder.o(2.0F);
                            pathBuilder.r(21.0F, 7.0F);
                            pathBuilder.o(-2.0F);
                            pathBuilder.D(10.0F);
                            pathBuilder.c();
                            pathBuilder.t(16.5F, 3.0F);
                            pathBuilder.o(-9.0F);
                            pathBuilder.e(6.67F, 3.0F, 6.0F, 3.67F, 6.0F, 4.5F);
                            pathBuilder.D(15.0F);
                            pathBuilder.f(0.0F, 0.83F, 0.67F, 1.5F, 1.5F, 1.5F);
                            pathBuilder.o(9.0F);
                            pathBuilder.f(0.83F, 0.0F, 1.5F, -0.67F, 1.5F, -1.5F);
                            pathBuilder.D(-15.0F);
                            pathBuilder.f(0.0F, -0.83F, -0.67F, -1.5F, -1.5F, -1.5F);
                            pathBuilder.c();
                            pathBuilder.t(16.0F, 19.0F);
                            pathBuilder.r(8.0F, 19.0F);
                            pathBuilder.r(8.0F, 5.0F);
                            pathBuilder.o(8.0F);
                            pathBuilder.D(14.0F);
                            pathBuilder.c();
                            SettingsIconBuilder.b(builder, (ArrayList) pathBuilder.e, fill);
                            vibrationIcon = builder.d();
                            MotionIconCache.vibrationIcon = vibrationIcon;
                        }
                        boolean stabilizationInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onStabilizationChange = composer.rememberedValue();
                        if (stabilizationInputsChanged || onStabilizationChange == empty) {
                            SettingsAction action = new SettingsAction((byte) 18);
                            onStabilizationChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onStabilizationChange);
                        }
                        SettingRows.settingToggle(stabilizationTitle, stabilizationSubtitle, stabilization, vibrationIcon, (Function1Bridge) onStabilizationChange, composer, 0, 0);
                        String hdrTitle = StringResourcesKt.stringRes(R.string.hdr_video, composer);
                        String hdrSubtitle = StringResourcesKt.stringRes(R.string.hdr_video_sub, composer);
                        boolean hdrVideo = ((CameraSettings) settingsState.getValue()).hdrVideo;
                        // Same hdrIcon() helper as the photo section's Ultra HDR row, so the two
                        // HDR rows always show the same icon.
                        VectorIconHolder hdrIcon = HdrIconCache.hdrIcon();
                        boolean hdrInputsChanged = composer.changedInstance(settingsSource) | composer.changedInstance(viewModel);
                        Object onHdrChange = composer.rememberedValue();
                        if (hdrInputsChanged || onHdrChange == empty) {
                            // Byte 19 here and 20 for the histogram are the highest codes used in
                            // this file.
                            SettingsAction action = new SettingsAction((byte) 19);
                            onHdrChange = action;
                            action.settingsSource = settingsSource;
                            action.viewModel = viewModel;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onHdrChange);
                        }
                        // HDR video is the last row of the video section, so the branch ends right
                        // after this call by returning Unit.INSTANCE.
                        SettingRows.settingToggle(hdrTitle, hdrSubtitle, hdrVideo, hdrIcon, (Function1Bridge) onHdrChange, composer, 0, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
