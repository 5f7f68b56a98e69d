#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (exec-maven-plugin).

1. Unzips the classes of every AAR that maven-dependency-plugin copied (classes.jar and libs/*.jar):
   compile-scope AARs into target/classes, test-only AARs into target/test-classes.
2. Runs Debian's aapt over src/main/res and every AAR's res/, writing R.java for the app and for each
   library package into target/generated-sources/r, and target/resources.ap_ for Robolectric.
3. Mirrors src/main/java (as symlinks) into target/mirror, less the files tools/not-built.txt names.
usage: prepare.py PROJECT_DIR
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages whose R the project holds itself (their ids stay as written there)
OWN_R = {"androidx.lifecycle.runtime", "androidx.recyclerview"}


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                data = z.read(name)
                tmp = os.path.join(target, "tmp.jar")
                open(tmp, "wb").write(data)
                with zipfile.ZipFile(tmp) as j:
                    for entry in j.namelist():
                        if entry.endswith("/") or entry.upper().startswith("META-INF/MANIFEST") \
                                or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", entry):
                            continue
                        out = os.path.join(dest, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, "wb") as f:
                            f.write(j.read(entry))
                os.remove(tmp)


def unpack_res(aar, dest):
    """Copies an AAR's res/ into dest and returns its package, or None when it has no resources."""
    with zipfile.ZipFile(aar) as z:
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        for name in names:
            data = z.read(name)
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                # aapt v1 reads aapt2's <id name="x"/> only as <item type="id" name="x"/>
                text = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text)
                # android:lStar (API 31) is not in Debian's framework-res (API 29)
                text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
                text = re.sub(r"\s*<item name=\"android:lStar\">[^<]*</item>", "", text)
                text = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", text)
                data = text.encode("utf-8")
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(data)
    return package if names else None


def aars(kind):
    d = os.path.join(target, "aars", kind)
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def main():
    stamp = os.path.join(target, "aars", ".unpacked")
    main_aars = aars("main")
    res_dirs, packages = [], []
    if not os.path.exists(stamp):
        names = {os.path.basename(a) for a in main_aars}
        for aar in main_aars:
            unpack_classes(aar, os.path.join(target, "classes"))
        for aar in aars("test"):
            if os.path.basename(aar) not in names:
                unpack_classes(aar, os.path.join(target, "test-classes"))
        shutil.rmtree(os.path.join(target, "aar-res"), ignore_errors=True)
        for aar in main_aars:
            dest = os.path.join(target, "aar-res", os.path.basename(aar)[:-4])
            package = unpack_res(aar, dest)
            if package:
                open(os.path.join(dest, "package"), "w").write(package)
        open(stamp, "w").write("")
    for aar in main_aars:
        dest = os.path.join(target, "aar-res", os.path.basename(aar)[:-4])
        if os.path.exists(os.path.join(dest, "package")):
            res_dirs.append(os.path.join(dest, "res"))
            package = open(os.path.join(dest, "package")).read()
            if package not in OWN_R and package not in packages:
                packages.append(package)

    gen = os.path.join(target, "generated-sources", "r")
    inputs = [os.path.join(base, "src/main/AndroidManifest.xml")]
    for top in ("src/main/res", "src/main/assets"):
        for root, _, files in os.walk(os.path.join(base, top)):
            inputs += [os.path.join(root, f) for f in files]
    key = repr(sorted((p, os.path.getmtime(p), os.path.getsize(p)) for p in inputs))
    key_file = os.path.join(target, "aapt.key")
    if not (os.path.exists(key_file) and open(key_file).read() == key and os.path.isdir(gen)):
        run_aapt(gen, res_dirs, packages)
        open(key_file, "w").write(key)
    mirror_sources()


def run_aapt(gen, res_dirs, packages):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", os.path.join(target, "resources.ap_"), "-S", os.path.join(base, "src/main/res")]
    if os.path.isdir(os.path.join(base, "src/main/assets")):
        cmd += ["-A", os.path.join(base, "src/main/assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    # app code reads the app's resources as app.R too
    cmd += ["--extra-packages", ":".join(packages + ["app"])]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")

    # library code reads R.styleable.X_android_lStar: it points at the library's own lStar attribute
    for root, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(root, f)
            text = open(path).read()
            alias = re.sub(r"(public static final int (\w+)_lStar = (\d+);)", r"\1\n        public static final int \2_android_lStar = \3;", text)
            if alias != text:
                open(path, "w").write(alias)



def mirror_sources():
    mirror = os.path.join(target, "mirror")
    shutil.rmtree(mirror, ignore_errors=True)
    listed = os.path.join(base, "tools", "not-built.txt")
    skip = set()
    if os.path.exists(listed):
        skip = {l.strip() for l in open(listed) if l.strip() and not l.startswith("#")}
    src = os.path.join(base, "src", "main", "java")
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel in skip:
                continue
            out = os.path.join(mirror, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.symlink(os.path.join(root, f), out)


if __name__ == "__main__":
    main()
