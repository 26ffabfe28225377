#!/usr/bin/env bash
# Android resource step of a Maven build without Gradle or the Android SDK.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# $BUILD_DIR/aar/main (compile+runtime scope) and $BUILD_DIR/aar/test (test-only scope). It
#  1. unpacks every AAR;
#  2. extracts its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only),
#     which is on kotlinc's, javac's and surefire's class path;
#  3. copies its res/ and rewrites aapt2-only syntax and API 30+ symbols so Debian's aapt (v1, Android 10) accepts it
#     against the API 29 framework-res;
#  4. runs aapt once: R.java for the app package + the resource apk (.ap_, with assets) Robolectric loads;
#  5. adds to R.java the styleable fields that library bytecode reads for the framework attrs dropped in 3
#     (ColorStateListItem_android_lStar), and checks the libraries' R.txt fields against the generated R;
#  6. writes an R class for every library package that has resources (subclasses of the app's R classes).
# Reports (what was rewritten, what is missing) go to $BUILD_DIR/aar/report.
# Environment: BUILD_DIR APP_MANIFEST APP_RES APP_ASSETS APP_PACKAGE FRAMEWORK_RES OUT_APK GEN_DIR [AAPT] [EXTRA_R_PACKAGES]
set -euo pipefail

: "${BUILD_DIR:?}" "${APP_MANIFEST:?}" "${APP_RES:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}" "${OUT_APK:?}" "${GEN_DIR:?}"
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-res: $AAPT not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res: $FRAMEWORK_RES not found (apt-get install -y android-framework-res)" >&2; exit 1; }

UNPACKED=$BUILD_DIR/aar/unpacked
RESDIR=$BUILD_DIR/aar/res
REPORT=$BUILD_DIR/aar/report
rm -rf "$UNPACKED" "$RESDIR" "$REPORT" "$GEN_DIR"
mkdir -p "$UNPACKED" "$RESDIR" "$REPORT" "$GEN_DIR" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$(dirname "$OUT_APK")"
: > "$REPORT/dropped-styleable-attrs.txt"

# the attrs the -I framework defines (API 29: 1417 android:attr/*)
FW_ATTRS=$REPORT/framework-attrs.txt
"$AAPT" dump resources "$FRAMEWORK_RES" | sed -n -E 's#^ *spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):.*#\1#p' \
  | sort -u > "$FW_ATTRS"
[ -s "$FW_ATTRS" ] || { echo "android-res: no attrs read from $FRAMEWORK_RES" >&2; exit 1; }

unzip_to() { # archive destdir
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
values_files() { find "$1" -path '*/values*/*.xml' -type f -print0; }

# Rewrites of the copied library res (the app's own res is never rewritten):
#   <id name="x"/>                       -> <item type="id" name="x"/>
#   <dimen name="x">30%</dimen>          -> <item name="x" type="dimen">30%</item>   (fraction)
#   <attr name="android:x" format="y"/>  -> <attr name="android:x"/>                 (framework attr re-declared in a styleable)
#   ="@id/x" in layouts, menus, xml/     -> ="@+id/x"                                (forward reference to an id)
#   res/*-v30 ... res/*-v99              -> removed: they use API 30+ framework symbols that API 29's framework-res lacks
#   <attr name="android:x"/> in a declare-styleable, x not in framework-res (android:lStar, API 31: androidx.core >= 1.7,
#     ColorStateListItem), where the library also declares an app attr x (core: <attr format="float" name="lStar"/>)
#                                        -> line removed; step 5 adds <Styleable>_android_x = index of <Styleable>_x
#   <macro name="m">v</macro> + "@macro/m" (aapt2 compile-time alias: material 1.13, 1.14; 1.6 had none)
#                                        -> every @macro/m replaced by v, definitions removed (expand_macros)
sanitize() {
  local r=$1 name a
  name=$(basename "$r")
  find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  values_files "$r" | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$r" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  # styleable entries for framework attrs that framework-res lacks
  while read -r a; do
    if [ -n "$(values_files "$r" | xargs -0 -r grep -lE "<attr [^>]*name=\"$a\"" || true)" ]; then
      values_files "$r" | xargs -0 -r sed -i -E "/<attr name=\"android:$a\"[[:space:]]*\/>/d"
      echo "$name android:$a" >> "$REPORT/dropped-styleable-attrs.txt"
    else
      echo "android-res: $name declares <attr name=\"android:$a\"/>; $FRAMEWORK_RES has no such attr and $name no app attr $a" >&2
      exit 1
    fi
  done < <(values_files "$r" | xargs -0 -r grep -hoE '<attr name="android:[A-Za-z0-9_]+"[[:space:]]*/>' \
           | sed -E 's#.*android:([A-Za-z0-9_]+)".*#\1#' | sort -u | comm -23 - "$FW_ATTRS")
}

# aapt2 macros: <macro name="m">v</macro> in values, used as "@macro/m" in any XML. Not resources (not in R.txt):
# aapt2 substitutes v at compile time, so do the same in the copies (one-line macros only; anything else fails).
expand_macros() {
  local defs=$REPORT/macros.tsv all f
  all=$(values_files "$RESDIR" | xargs -0 -r cat | grep -c '<macro ' || true)
  values_files "$RESDIR" | xargs -0 -r cat \
    | sed -n -E 's#^[[:space:]]*<macro name="([^"]+)">([^<"]*)</macro>[[:space:]]*$#\1\t\2#p' > "$defs"
  [ "$all" -eq "$(wc -l < "$defs")" ] || { echo "android-res: a <macro> that is not <macro name=\"m\">value</macro> on one line" >&2; exit 1; }
  [ -s "$defs" ] || return 0
  values_files "$RESDIR" | xargs -0 -r sed -i '/<macro name="/d'
  while read -r f; do
    awk -F '\t' 'FNR == NR { m[$1] = $2; next }
      { out = ""; line = $0
        while (match(line, /@macro\/[A-Za-z0-9_.]+/)) {
          k = substr(line, RSTART + 7, RLENGTH - 7)
          out = out substr(line, 1, RSTART - 1) ((k in m) ? m[k] : substr(line, RSTART, RLENGTH))
          line = substr(line, RSTART + RLENGTH)
        }
        print out line }' "$defs" "$f" > "$f.tmp"
    mv "$f.tmp" "$f"
  done < <(grep -rlF '@macro/' "$RESDIR" || true)
  if grep -rlF '@macro/' "$RESDIR" >&2; then echo "android-res: @macro/ left in the files above" >&2; exit 1; fi
  echo "android-res: expanded $(wc -l < "$defs") aapt2 macros"
}

S_ARGS=()   # -S dir for every library with resources (app's res comes first and wins)
PKGS=(${EXTRA_R_PACKAGES:-})     # library packages that need an R class (and the app's own library packages)
shopt -s nullglob
for scope in main test; do
  if [ "$scope" = main ]; then classes=$BUILD_DIR/classes; else classes=$BUILD_DIR/test-classes; fi
  for aar in "$BUILD_DIR/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$UNPACKED/$name
    mkdir -p "$dir"; unzip_to "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip_to "$jar" "$classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$RESDIR/$name"; sanitize "$RESDIR/$name"
      S_ARGS+=(-S "$RESDIR/$name")
    fi
    # non-empty R.txt: the library's code reads <its package>.R (which, non-namespaced, holds its deps' ids too)
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PKGS+=("$pkg"); fi
    fi
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
done
expand_macros
# so that a version bump without 'mvn clean' leaves no stale AAR behind (copy-dependencies refills these)
rm -rf "$BUILD_DIR/aar/main" "$BUILD_DIR/aar/test"

A_ARGS=()
if [ -n "${APP_ASSETS:-}" ] && [ -d "$APP_ASSETS" ]; then A_ARGS=(-A "$APP_ASSETS"); fi

echo "android-res: aapt: app res + $((${#S_ARGS[@]} / 2)) library res dirs -> $OUT_APK"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$APP_MANIFEST" -S "$APP_RES" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_DIR" -F "$OUT_APK"

# 5. Library bytecode reads the fields listed in its R.txt by name (library R fields are not constants).
APP_R=$GEN_DIR/${APP_PACKAGE//.//}/R.java
awk '/^ *public static (final )?class [a-z_]+ \{/ { k = $0; sub(/.*class /, "", k); sub(/ .*/, "", k); next }
     /^ *public static final int(\[\])? [A-Za-z0-9_]+ *=/ { n = $0; sub(/^ *public static final int(\[\])? /, "", n); sub(/ *=.*/, "", n); print k " " n }' \
  "$APP_R" | sort -u > "$REPORT/generated-r-fields.txt"
find "$UNPACKED" -maxdepth 2 -name R.txt -print0 | xargs -0 -r cat | awk '{ print $2 " " $3 }' | sort -u \
  | comm -23 - "$REPORT/generated-r-fields.txt" > "$REPORT/missing-r-fields.txt"
# 5a. <S>_android_<a> for an attr dropped from a styleable: the same index as <S>_<a>, the app attr standing in.
#     (core's ColorStateListInflaterCompat: if (SDK_INT >= 31 && a.hasValue(ColorStateListItem_android_lStar)) read it,
#     else read ColorStateListItem_lStar: with the alias both branches read app:lStar.)
: > "$REPORT/aliases.txt"
while read -r kind field; do
  [ "$kind" = styleable ] && [[ "$field" == *_android_* ]] || continue
  a=${field##*_android_}
  stand_in=${field%_android_*}_$a
  grep -qx ".* android:$a" "$REPORT/dropped-styleable-attrs.txt" || continue
  v=$(sed -n -E "s/^ *public static final int $stand_in = ([0-9]+);.*/\1/p" "$APP_R")
  [ -n "$v" ] || continue
  echo "        public static final int $field = $v;  /* = $stand_in: android:$a is not in the -I framework */" >> "$REPORT/aliases.txt"
done < "$REPORT/missing-r-fields.txt"
if [ -s "$REPORT/aliases.txt" ]; then
  sed -i -E "/^ *public static final class styleable \{/r $REPORT/aliases.txt" "$APP_R"
  sed -E 's/^ *public static final int ([A-Za-z0-9_]+) = .*/styleable \1/' "$REPORT/aliases.txt" > "$REPORT/alias-names.txt"
  grep -vxF -f "$REPORT/alias-names.txt" "$REPORT/missing-r-fields.txt" > "$REPORT/missing.tmp" || true
  mv "$REPORT/missing.tmp" "$REPORT/missing-r-fields.txt"
fi
# 5b. What is still missing are resources defined only in the dropped -v30+ dirs (material's dynamic colours). Harmless
#     while no library class reads one: check the extracted classes (javap confirms grep's candidates).
: > "$REPORT/classes-reading-missing-r-fields.txt"
if [ -s "$REPORT/missing-r-fields.txt" ]; then
  awk '{ print $2 }' "$REPORT/missing-r-fields.txt" > "$REPORT/missing-names.txt"
  while read -r c; do
    if command -v javap >/dev/null; then
      refs=$(javap -v "$c" 2>/dev/null | grep -oE '/R\$[a-z]+\.[A-Za-z0-9_]+:' | sed -E 's#/R\$([a-z]+)\.([A-Za-z0-9_]+):#\1 \2#' \
             | sort -u | comm -12 - "$REPORT/missing-r-fields.txt" | tr '\n' ' ')
      [ -z "$refs" ] || echo "${c#"$BUILD_DIR"/} $refs" >> "$REPORT/classes-reading-missing-r-fields.txt"
    else
      echo "${c#"$BUILD_DIR"/} (not checked: no javap)" >> "$REPORT/classes-reading-missing-r-fields.txt"
    fi
  done < <(grep -rlF -f "$REPORT/missing-names.txt" --include='*.class' "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" || true)
fi
echo "android-res: R: $(wc -l < "$REPORT/aliases.txt") styleable alias(es) added; $(wc -l < "$REPORT/missing-r-fields.txt")" \
     "library R.txt fields not generated, read by $(wc -l < "$REPORT/classes-reading-missing-r-fields.txt") classes (see $REPORT)"
if [ -s "$REPORT/classes-reading-missing-r-fields.txt" ]; then
  echo "android-res: WARNING: these classes fail with NoSuchFieldError where they read those fields:" >&2
  cat "$REPORT/classes-reading-missing-r-fields.txt" >&2
fi

# 6. Library R classes. 'aapt --extra-packages' would write a full copy of the app's R (every id, ~40k lines) per
# library package, ~1M lines for kotlinc and javac to parse. Instead the app R's nested classes are made non-final
# and each library package gets an R whose nested classes extend them: library bytecode does
# getstatic <lib>/R$styleable.X, and the JVM resolves a static field through the superclass.
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$APP_R"
KINDS=$(sed -n -E 's/^ *public static class ([a-z_]+) \{.*/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  f=$GEN_DIR/${pkg//.//}/R.java
  mkdir -p "$(dirname "$f")"
  {
    echo "/* generated by android-res.sh: the resource ids of $APP_PACKAGE, seen from $pkg */"
    echo "package $pkg;"
    echo "public final class R {"
    echo "  private R() {}"
    for k in $KINDS; do echo "  public static final class $k extends $APP_PACKAGE.R.$k { private $k() {} }"; done
    echo "}"
  } > "$f"
done
echo "android-res: R classes: $APP_PACKAGE + $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) library packages"
