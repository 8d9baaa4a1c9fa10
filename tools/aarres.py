#!/usr/bin/env python3
# Rewrites unpacked AAR res folders (argument: folder of <group>_<artifact>/ dirs) so that aapt 1 with API-29 framework-res accepts them.
import os, re, shutil, sys
TYPES = {'anim', 'animator', 'color', 'drawable', 'font', 'interpolator', 'layout', 'menu', 'mipmap', 'raw', 'transition', 'values', 'xml'}
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>\s*\n?')
root = sys.argv[1]; files, macros = [], {}
for aar in sorted(os.listdir(root)):
    res = os.path.join(root, aar, 'res')
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        v = re.search(r'-v(\d+)(-|$)', d)
        if d.startswith('navigation'):
            os.makedirs(os.path.join(res, 'xml'), exist_ok=True)
            for f in os.listdir(os.path.join(res, d)): os.replace(os.path.join(res, d, f), os.path.join(res, 'xml', f))
        if d.split('-')[0] not in TYPES or (v and int(v[1]) > 29): shutil.rmtree(os.path.join(res, d)); continue
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        files += [os.path.join(res, d, f) for f in os.listdir(os.path.join(res, d)) if f.endswith('.xml')]
text = {f: open(f, encoding='utf-8').read() for f in files}
for f, s in text.items():
    if '/values' in f: macros.update(MACRO.findall(s)); text[f] = MACRO.sub('\n', s)
for f, s in text.items():
    if '/values' in f:
        s = re.sub(r'<id(\s)', r'<item type="id"\1', s).replace('</id>', '</item>')
        s = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', s)
        s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    else: s = re.sub(r'"@id/', '"@+id/', s).replace('@navigation/', '@xml/')
    s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m[1], m[0]), s)
    s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
    s = '\n'.join(l for l in s.split('\n') if 'android:lStar' not in l)
    if s != open(f, encoding='utf-8').read(): open(f, 'w', encoding='utf-8').write(s)
