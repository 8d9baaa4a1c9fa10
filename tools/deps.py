#!/usr/bin/env python3
# Rewrites libs/pom.xml and testlibs/pom.xml with the flat runtime closure of tools/deps.txt (metadata fetched by Maven).
import fnmatch, json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
tried, metas, poms, missing = set(), {}, {}, set()

def log(*a): print(*a, file=sys.stderr, flush=True)
def path(g, a, v, ext): return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{ext}')

def fetch(items):
    todo = sorted({i for i in items if not os.path.exists(path(*i)) and i not in tried})
    while todo:
        batch, seen, rest = [], set(), []
        for g, a, v, e in todo:
            (rest if (g, a, e) in seen else batch).append((g, a, v, e)); seen.add((g, a, e))
        todo = rest; tried.update(batch)
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{e}</type>{EXCL}</dependency>' for g, a, v, e in batch)
        with tempfile.TemporaryDirectory() as d:
            with open(os.path.join(d, 'pom.xml'), 'w') as f:
                f.write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
            log(f'mvn: fetching {len(batch)} files', batch[0] if len(batch) == 1 else '')
            subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), f'-Dmaven.repo.local={REPO}',
                            'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:resolve'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)

def vkey(v):
    out = []
    for t in re.findall(r'\d+|[a-zA-Z]+', v):
        if t.isdigit(): out.append((3, int(t), ''))
        else:
            t = t.lower(); r = {'dev': 0, 'rc': 2, 'cr': 2, 'snapshot': 2.5, 'final': 2.9, 'ga': 2.9, 'release': 2.9}.get(t, 1)
            out.append((r, 0, t))
    return out + [(2.9, 0, '')]

def vmax(vs): return max(vs, key=vkey) if vs else None
def norm(v):
    if not v: return None
    if v[0] in '[(': return next((p.strip() for p in v.strip('[]()').split(',') if p.strip()), None)
    return v

def strip(x):
    for e in x.iter(): e.tag = e.tag.split('}')[-1]
    return x

def rawpom(g, a, v):
    if (g, a, v) in poms: return poms[(g, a, v)]
    p = path(g, a, v, 'pom')
    if not os.path.exists(p): fetch([(g, a, v, 'pom')])
    if not os.path.exists(p): poms[(g, a, v)] = None; return None
    x = strip(ET.parse(p).getroot()); par = x.find('parent')
    P = rawpom(par.findtext('groupId'), par.findtext('artifactId'), par.findtext('version')) if par is not None else None
    P = P or {'props': {}, 'dm': [], 'deps': []}
    props = dict(P['props']); props.update({c.tag: (c.text or '').strip() for c in x.find('properties') or []})
    d = lambda e: {c.tag: (c.text or '').strip() for c in e}
    r = {'props': props, 'pack': x.findtext('packaging') or 'jar', 'g': x.findtext('groupId') or g,
         'dm': [d(e) for e in x.findall('dependencyManagement/dependencies/dependency')] + P['dm'],
         'deps': P['deps'] + [d(e) for e in x.findall('dependencies/dependency')]}
    poms[(g, a, v)] = r; return r

def effpom(g, a, v):
    r = rawpom(g, a, v)
    if r is None: return None
    props = dict(r['props'], **{'project.version': v, 'version': v, 'pom.version': v, 'project.groupId': g, 'project.artifactId': a})
    def sub(s):
        for _ in range(5): s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m[1], m[0]), s or '')
        return s
    dm = {}
    for e in r['dm']:
        dg, da, dv = sub(e.get('groupId')), sub(e.get('artifactId')), sub(e.get('version'))
        if e.get('scope') == 'import':
            imp = effpom(dg, da, norm(dv))
            for k, val in (imp or {}).get('dm', {}).items(): dm.setdefault(k, val)
        else: dm.setdefault((dg, da), (norm(dv), e.get('scope')))
    deps = []
    for e in r['deps']:
        dg, da = sub(e.get('groupId')), sub(e.get('artifactId')); mv, ms = dm.get((dg, da), (None, None))
        if (e.get('scope') or ms or 'compile') in ('compile', 'runtime') and e.get('optional') != 'true':
            deps.append((dg, da, norm(sub(e.get('version'))) or mv))
    return {'dm': dm, 'deps': deps, 'pack': sub(r['pack'])}

def score(x):
    at = x.get('attributes', {}); pt = at.get('org.jetbrains.kotlin.platform.type')
    cat = at.get('org.gradle.category', 'library')
    if cat not in ('library', 'platform') or at.get('org.gradle.usage') not in ('java-runtime', 'kotlin-runtime'): return None
    if pt not in (None, 'androidJvm', 'jvm'): return None
    return (cat == 'library', {'androidJvm': 3, 'jvm': 2}.get(pt, 1), {'android': 2, 'standard-jvm': 1}.get(at.get('org.gradle.jvm.environment'), 0),
            at.get('com.android.build.api.attributes.BuildTypeAttr') != 'debug', at['org.gradle.usage'] == 'java-runtime')

def ver(d): return norm((d.get('version') or {}).get('strictly') or d['version'].get('requires') or d['version'].get('prefers')) if d.get('version') else None

def meta(g, a, v):
    if (g, a, v) in metas: return metas[(g, a, v)]
    m = {'file': None, 'deps': [], 'cons': [], 'plat': []}; mp = path(g, a, v, 'module')
    if os.path.exists(mp):
        j = json.load(open(mp)); vs = [(score(x), x) for x in j.get('variants', [])]; vs = [p for p in vs if p[0]]
        best = max(vs, key=lambda p: p[0])[1] if vs else log(f'no runtime variant in {g}:{a}:{v}') or {}
        if 'available-at' in best:
            t = best['available-at']; m['deps'] = [(t['group'], t['module'], t['version'])]
        else:
            fs = best.get('files', []); m['file'] = fs[0]['url'].rsplit('.', 1)[1] if fs else None
            for d in best.get('dependencies', []):
                cat = d.get('attributes', {}).get('org.gradle.category')
                m['plat' if cat in ('platform', 'enforced-platform') else 'deps'].append((d['group'], d['module'], ver(d)))
            m['cons'] = [(d['group'], d['module'], ver(d)) for d in best.get('dependencyConstraints', [])]
    else:
        p = effpom(g, a, v)
        if p is None: missing.add(f'{g}:{a}:{v}'); m['file'] = 'missing'
        else:
            m['file'] = {'aar': 'aar', 'pom': None}.get(p['pack'], 'jar'); m['deps'] = p['deps']
            if p['pack'] == 'pom': m['cons'] = [(k[0], k[1], val[0]) for k, val in p['dm'].items()]
    metas[(g, a, v)] = m; return m

def prefetch(gavs): fetch([(g, a, v, 'module') for g, a, v in gavs if (g, a, v) not in metas])

def resolve(roots, boms, pins, drops):
    prev = {}; dropped = lambda g, a: any(fnmatch.fnmatch(f'{g}:{a}', d) for d in drops)
    for it in range(10):
        req, cons = {}, {}
        add = lambda tbl, g, a, v: tbl.setdefault((g, a), []).append(v) if v else None
        prefetch(boms)
        for b in boms:
            for c in meta(*b)['cons'] + [d for d in meta(*b)['deps']]: add(cons, *c)
        pick = lambda ga: pins.get(ga) or vmax(req.get(ga, []) + cons.get(ga, []) + ([prev[ga]] if ga in prev else []))
        for g, a, v in roots: add(req, g, a, v)
        seen, frontier, out = {}, [(g, a) for g, a, v in roots], {}
        while frontier:
            todo = [(ga, pick(ga)) for ga in dict.fromkeys(frontier) if ga not in seen and not dropped(*ga)]
            todo = [(ga, v) for ga, v in todo if v or log(f'no version for {ga}')]
            prefetch([(*ga, v) for ga, v in todo]); frontier = []; plats = []
            for ga, v in todo:
                seen[ga] = v; m = meta(*ga, v)
                for d in m['deps']: add(req, *d); frontier.append(d[:2])
                for c in m['cons']: add(cons, *c)
                plats += m['plat']
            prefetch(plats)
            for p in plats:
                for c in meta(*p)['cons']: add(cons, *c)
        final = {ga: pick(ga) for ga in seen}
        if final == prev: break
        prev = final
    return {ga: (v, metas[(*ga, seen[ga])]['file']) for ga, v in final.items()}

def parse(fn):
    sec, out = None, {}
    for line in open(fn):
        line = line.split('#')[0].strip()
        if not line: continue
        if line.startswith('['): sec = out.setdefault(line.strip('[]'), {'roots': [], 'boms': [], 'pins': {}, 'drops': []}); continue
        kw, _, rest = line.rpartition(' '); p = rest.split(':')
        if kw == 'bom': sec['boms'].append(tuple(p[:3]))
        elif kw == 'pin': sec['pins'][tuple(p[:2])] = p[2]
        elif kw == 'drop': sec['drops'].append(rest)
        else: sec['roots'].append((p[0], p[1], p[2] if len(p) > 2 and p[2] not in ('aar', 'jar') else None))
    return out

def rootvers(sec, boms):
    prefetch(boms); dm = {}
    for b in boms:
        for c in meta(*b)['cons'] + meta(*b)['deps']: dm.setdefault(c[:2], c[2])
    return [(g, a, v or dm.get((g, a))) for g, a, v in sec['roots']]

TEMPLATE = '''<?xml version="1.0" encoding="UTF-8"?>
<!-- Generated by tools/deps.py from tools/deps.txt: {what} (AAR classes merged into this jar); do not edit. -->
<project xmlns="http://maven.apache.org/POM/4.0.0" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://maven.apache.org/POM/4.0.0 http://maven.apache.org/xsd/maven-4.0.0.xsd">
  <modelVersion>4.0.0</modelVersion>
  <groupId>tech.cylato</groupId>
  <artifactId>{aid}</artifactId>
  <version>1.0</version>
  <packaging>jar</packaging>
  <properties><project.build.sourceEncoding>UTF-8</project.build.sourceEncoding></properties>
  <dependencies>
{deps}
  </dependencies>
  <build>
    <plugins>
      <plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version>
        <executions><execution><id>copy-aars</id><phase>generate-resources</phase><goals><goal>copy-dependencies</goal></goals>
          <configuration><includeTypes>aar</includeTypes><outputDirectory>${{project.build.directory}}/aars</outputDirectory><prependGroupId>true</prependGroupId><stripVersion>true</stripVersion></configuration>
        </execution></executions>
      </plugin>
      <plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-antrun-plugin</artifactId><version>3.1.0</version>
        <executions><execution><id>unpack-aars</id><phase>process-resources</phase><goals><goal>run</goal></goals>
          <configuration><target>
            <property name="A" value="${{project.build.directory}}/aars"/><property name="U" value="${{project.build.directory}}/aar"/>
{ant}
            <unzip dest="${{project.build.outputDirectory}}"><fileset dir="${{U}}" includes="*/classes.jar,*/libs/*.jar"/><patternset excludes="META-INF/MANIFEST.MF,module-info.class,META-INF/versions/*/module-info.class"/></unzip>
{res}
          </target></configuration>
        </execution></executions>
      </plugin>
    </plugins>
  </build>
</project>
'''
RES = '            <exec executable="python3" failonerror="true"><arg value="${project.basedir}/../tools/aarres.py"/><arg value="${U}"/></exec>'

def write(sub, aid, what, closure, res):
    deps, ant = [], []
    for (g, a), (v, f) in sorted(closure.items()):
        if f not in ('aar', 'jar'): continue
        t = '<type>aar</type><scope>provided</scope>' if f == 'aar' else ''
        deps.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{EXCL}</dependency>')
        if f == 'aar':
            n = f'{g}_{a}'; inc = 'classes.jar,libs/*.jar' + (',AndroidManifest.xml,R.txt,res/**' if res else '')
            ant.append(f'            <unzip src="${{A}}/{g}.{a}.aar" dest="${{U}}/{n}"><patternset includes="{inc}"/></unzip>')
            if res: ant.append(f'            <xmlproperty file="${{U}}/{n}/AndroidManifest.xml" prefix="{n}"/><echo file="${{U}}/{n}/package.txt" message="${{{n}.manifest(package)}}"/>')
    os.makedirs(os.path.join(ROOT, sub), exist_ok=True)
    with open(os.path.join(ROOT, sub, 'pom.xml'), 'w') as f:
        f.write(TEMPLATE.format(what=what, aid=aid, deps='\n'.join(deps), ant='\n'.join(ant), res=RES if res else ''))
    log(f'{sub}/pom.xml: {len(deps)} artifacts ({sum(1 for v in closure.values() if v[1] == "aar")} AARs)')

def main():
    cfg = parse(os.path.join(ROOT, 'tools', 'deps.txt')); m, t = cfg['main'], cfg.get('test', {'roots': [], 'boms': [], 'pins': {}, 'drops': []})
    boms, drops = m['boms'] + t['boms'], m['drops'] + t['drops']
    all_c = resolve(rootvers(m, boms) + rootvers(t, boms), boms, {**m['pins'], **t['pins']}, drops)
    main_c = resolve(rootvers(m, m['boms']), m['boms'], {**m['pins'], **{ga: v for ga, (v, f) in all_c.items()}}, drops)
    test_c = {ga: x for ga, x in all_c.items() if ga not in main_c}
    write('libs', 'app-libs', 'runtime closure of the app libraries', main_c, True)
    write('testlibs', 'app-testlibs', 'test libraries minus those of app-libs', test_c, False)
    if missing: log('NOT SERVED (dropped):\n  ' + '\n  '.join(sorted(missing)))

if __name__ == '__main__': main()
