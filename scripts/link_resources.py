#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

Maven cannot use Android libraries (AARs) by itself, and this machine has no Android SDK, only
Debian's aapt (v1). This script:
  1. unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go to
     target/classes, so that kapt, kotlinc, javac and the tests see them;
  2. rewrites the app's and the AARs' resources into the forms aapt v1 accepts (they are written
     for aapt2): navigation graphs become xml resources, `<id>` becomes `<item type="id">`,
     `<macro>` values are inlined, `@id/` references in layouts become `@+id/`;
  3. links them all against the framework resources of android-all 14 into target/resources.ap_,
     writing R.java for the app and for each library package whose code reads its own R;
  4. tells Robolectric where the linked resources, manifest and assets are
     (com/android/tools/test_config.properties on the test class path).
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
CLASSES = os.path.join(TARGET, "classes")
RES = os.path.join(TARGET, "res")
GEN = os.path.join(TARGET, "generated-sources", "r")
APP_PACKAGE = "com.of.giveawaypickerig"


def unpack_aar(aar):
    """Puts the AAR's classes into target/classes; returns (its res dir or None, its package or None)."""
    out = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in filter(os.path.isfile, jars):
        with zipfile.ZipFile(jar) as z:
            z.extractall(CLASSES, [n for n in z.namelist() if n.endswith((".class", ".kotlin_module"))])
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
    r_txt = os.path.join(out, "R.txt")
    has_r = os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0
    res = os.path.join(out, "res")
    return (res if os.path.isdir(res) and os.listdir(res) else None), (package if has_r else None)


def rewrite_values(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    # A framework attribute re-declared in a styleable must not define its format again.
    text = re.sub(r"<attr\s[^>]*name=\"android:[^>]*>", lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item type="dimen" name="\1">\2</item>', text)
    return text


def copy_res(src, dst, macros):
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        if root == src:
            continue
        out_folder = re.sub(r"^navigation", "xml", folder)
        for name in files:
            path = os.path.join(root, name)
            out = os.path.join(dst, out_folder, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = rewrite_values(re.sub(r"\s*<macro\s+name=\"[^\"]+\">[^<]*</macro>", "", text))
            else:
                text = re.sub(r"@id/", "@+id/", text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
            text = text.replace("@navigation/", "@xml/")
            open(out, "w", encoding="utf-8").write(text)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "values*", "*.xml")):
            for name, value in re.findall(r"<macro\s+name=\"([^\"]+)\">([^<]*)</macro>", open(path, encoding="utf-8").read()):
                macros[name] = value.strip()
    return macros


def main():
    shutil.rmtree(CLASSES, ignore_errors=True)  # stale app classes would hide Hilt's root from kapt
    shutil.rmtree(RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(CLASSES)
    os.makedirs(GEN)
    lib_res, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        res, package = unpack_aar(aar)
        if res:
            lib_res.append(res)
        if package and package not in packages:
            packages.append(package)
    app_res = os.path.join(BASE, "src", "main", "res")
    macros = collect_macros(lib_res)
    dirs = []
    for i, res in enumerate([app_res] + lib_res):
        dst = os.path.join(RES, str(i))
        copy_res(res, dst, macros)
        dirs += ["-S", dst]
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(TARGET, "resources.ap_")
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", manifest, "-I", os.path.join(TARGET, "android-all-res.jar"), *dirs,
                    "-J", GEN, "--extra-packages", ":".join(p for p in packages if p != APP_PACKAGE),
                    "-F", apk], check=True)
    assets = os.path.join(BASE, "src", "main", "assets")
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
                f"android_merged_assets={assets}\nandroid_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
