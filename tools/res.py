#!/usr/bin/env python3
"""Compiles the app's res/ and the AARs' res/ with aapt 1 and writes the R classes.

usage: res.py <project dir> <app target dir> <framework-res.apk>
R for the app's package and for every other package the code names its R under (OTHER_PACKAGES) holds the app's
own symbols; each AAR gets an R with the names of its R.txt and the values of the final table.
"""
import glob, os, re, subprocess, sys

OTHER_PACKAGES = ["adapters", "app", "app.common", "base", "brand", "commonres", "common", "core", "credits", "cylato",
                  "everClickable", "icons",
                  "illustrations", "importing", "labels", "mapify", "res", "resources", "strings", "texts"]
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
              "plurals": "plurals", "string-array": "array", "integer-array": "array", "array": "array",
              "style": "style", "attr": "attr", "declare-styleable": "styleable"}


def main(top, target, framework):
    res, manifest, assets = f"{top}/src/main/res", f"{top}/src/main/AndroidManifest.xml", f"{top}/src/main/assets"
    aars = sorted(d for d in glob.glob(f"{top}/libs/target/aar/*") if os.path.isdir(f"{d}/res"))
    out_r, symbols = f"{target}/generated-sources/r", f"{target}/r"
    os.makedirs(out_r, exist_ok=True)
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", framework, "-J", out_r, "--output-text-symbols", symbols, "-F", f"{target}/resources.ap_"]
    for d in [res] + [f"{a}/res" for a in aars]:
        if os.path.isdir(d):
            cmd += ["-S", d]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    table = {}
    for line in open(f"{symbols}/R.txt"):
        kind, typ, name = line.split(" ", 3)[:3]
        table[(typ, name)] = line.rstrip("\n")
    for pkg in OTHER_PACKAGES:
        write_r(out_r, pkg, [table[k] for k in own_symbols(res, table)])
    for aar in aars:
        pkg = open(f"{aar}/package.txt").read().strip()
        lines = []
        if os.path.exists(f"{aar}/R.txt"):
            for line in open(f"{aar}/R.txt"):
                parts = line.split(" ", 3)
                if len(parts) > 2 and (parts[1], parts[2]) in table:
                    lines.append(table[(parts[1], parts[2])])
        if pkg != "tech.cylato":
            write_r(out_r, pkg, lines)


def own_symbols(res, table):
    keys = set()
    for path in glob.glob(f"{res}/*/*"):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        if folder == "values":
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r'<([a-z-]+)\s+name="([^"]+)"', text):
                typ = VALUE_TAGS.get(tag)
                if typ:
                    keys.add((typ, name.replace(".", "_")))
            for typ, name in re.findall(r'<item\s+type="([a-z]+)"\s+name="([^"]+)"', text):
                keys.add((typ, name))
        else:
            keys.add((folder, os.path.basename(path).split(".")[0]))
            if path.endswith(".xml"):
                keys.update(("id", n) for n in re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()))
    return sorted(k for k in keys if k in table)


def write_r(out_r, pkg, lines):
    types = {}
    for line in lines:
        kind, typ, name, value = line.split(" ", 3)
        if kind == "int[]":
            types.setdefault(typ, []).append(f"public static int[] {name} = {value};")
        else:
            types.setdefault(typ, []).append(f"public static int {name} = {value};")
    folder = f"{out_r}/{pkg.replace('.', '/')}"
    os.makedirs(folder, exist_ok=True)
    body = "".join(f"  public static final class {typ} {{\n" + "".join(f"    {f}\n" for f in fields) + "  }\n"
                   for typ, fields in sorted(types.items()))
    with open(f"{folder}/R.java", "w") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


if __name__ == "__main__":
    main(*sys.argv[1:4])
