#!/usr/bin/env python3
"""Resource id pins: the ids that the first commit's R files give keep their values.

  res-pins.py gen    [ROOT]        writes src/main/res/values/public.xml (run once; the file is the pin list)
                                   and src/main/res/values/build_ids.xml (every given id name, type id)
  res-pins.py check  [ROOT]        the build's check: the given R files agree with each other and with public.xml
  res-pins.py given  [ROOT]        prints the given R files (paths under src/main/java): the generated R replaces them
  res-pins.py stable ROOT RES OUT  public.xml -> aapt2 --stable-ids file (styles: R field name -> resource name,
                                   looked up in the res dirs RES = dir[:dir...]); checks one type byte per type

ROOT is the checkout (default: the parent of tools/). Exit 1 with a message naming the files on any conflict.
"""
import glob, os, re, sys

GIVEN = [  # the first commit's R files (literal values); com/misadex/R.java and com/zj/adsdk/lib/R.java
           # only point at com.zj.zjsdk.R and are ordinary code
    'com/obdario/R.java', 'com/obdario/R$id.java', 'com/obdario/R$id.2.java', 'com/obdario/R$id.3.java',
    'com/obdario/R$id.4.java', 'com/obdario/R$string.java', 'com/obdario/R$style.java', 'com/obdario/R$attr.java',
    'com/rensavio/**/R.java', 'com/rensavio/**/R$*.java', 'com/zj/zjsdk/R.java', 'com/geetest/onelogin/R.java',
    'razerdp/library/R$*.java', 'com/ishumei/smantifraud/R.java', 'com/netease/gslb/R.java',
]
# Decisions for names that two given files give two values (name -> the file whose value is pinned).
# Empty: the given files agree (see README, "Pinned resource ids").
PREFER = {}
SKIP_TYPES = {'styleable'}   # styleable fields are indexes into attr arrays, not resource ids
APP_PKG = 'com.makx.liv'


def root_dir(argv, i):
    return argv[i] if len(argv) > i else os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def given_files(root):
    src = os.path.join(root, 'src/main/java')
    out = []
    for g in GIVEN:
        for f in sorted(glob.glob(os.path.join(src, g), recursive=True)):
            rel = os.path.relpath(f, src)
            if rel not in out:
                out.append(rel)
    return src, out


def strip_comments(text):
    text = re.sub(r'/\*.*?\*/', ' ', text, flags=re.S)
    return re.sub(r'//[^\n]*', ' ', text)


def parse(path):
    """-> list of (type, name, value) with literal int values, nested 'class x {' or top-level 'R$x'."""
    text = strip_comments(open(path, encoding='utf-8', errors='replace').read())
    out = []
    stack = []      # class names (None for other blocks)
    pending = None
    tok = re.compile(r'class\s+([\w$]+)[^{;]*\{|\{|\}|([^;{}]+);')
    for m in tok.finditer(text):
        if m.group(1):
            stack.append(m.group(1))
            continue
        s = m.group(0)
        if s == '{':
            stack.append(None)
            continue
        if s == '}':
            if stack:
                stack.pop()
            continue
        stmt = m.group(2).strip()
        cls = [c for c in stack if c]
        if not cls:
            continue
        inner = cls[-1]
        typ = inner.split('$', 1)[1] if '$' in inner else (inner if len(cls) > 1 else None)
        if not typ or not typ.islower() or typ in SKIP_TYPES:
            continue
        d = re.fullmatch(r'(?:(?:public|static|final|private|protected)\s+)*int\s+(\w+)\s*(?:=\s*(0x[0-9a-fA-F]+|\d+))?', stmt)
        a = re.fullmatch(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', stmt)
        if d and d.group(2):
            out.append((typ, d.group(1), int(d.group(2), 0)))
        elif a and not d:
            out.append((typ, a.group(1), int(a.group(2), 0)))
    return out


def collect(root):
    """-> ({(type, name): value}, [conflict messages], {type: set(type bytes)})"""
    src, files = given_files(root)
    seen = {}   # (type, name) -> {value: [files]}
    for rel in files:
        for typ, name, val in parse(os.path.join(src, rel)):
            seen.setdefault((typ, name), {}).setdefault(val, []).append(rel)
    pins, problems = {}, []
    for key, vals in sorted(seen.items()):
        if len(vals) == 1:
            pins[key] = next(iter(vals))
            continue
        pref = PREFER.get('%s/%s' % key)
        chosen = [v for v, fs in vals.items() if pref in fs]
        if chosen:
            pins[key] = chosen[0]
        else:
            problems.append('%s/%s has two values: %s' % (key[0], key[1], '; '.join(
                '0x%08x in %s' % (v, ', '.join(fs)) for v, fs in sorted(vals.items()))))
    by_val = {}
    for key, v in pins.items():
        by_val.setdefault(v, []).append(key)
    for v, keys in sorted(by_val.items()):
        if len(keys) > 1:
            problems.append('0x%08x is given to %s' % (v, ', '.join('%s/%s' % k for k in keys)))
    tbytes = {}
    for (typ, _), v in pins.items():
        tbytes.setdefault(typ, set()).add(v >> 16)
    for typ, bs in sorted(tbytes.items()):
        if len(bs) > 1:
            problems.append('type %s has several type bytes: %s' % (typ, ', '.join('0x%04x' % b for b in sorted(bs))))
    owners = {}
    for typ, bs in tbytes.items():
        for b in bs:
            owners.setdefault(b, set()).add(typ)
    for b, ts in sorted(owners.items()):
        if len(ts) > 1:
            problems.append('type byte 0x%04x is given to types %s' % (b, ', '.join(sorted(ts))))
    return pins, problems


def read_public(path):
    pins = {}
    for line in open(path, encoding='utf-8'):
        m = re.search(r'<public\s+type="([^"]+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"', line)
        if m:
            pins[(m.group(1), m.group(2))] = int(m.group(3), 16)
    return pins


def cmd_gen(root):
    pins, problems = collect(root)
    if problems:
        sys.exit('res-pins: the given R files disagree:\n  ' + '\n  '.join(problems))
    vals = os.path.join(root, 'src/main/res/values')
    os.makedirs(vals, exist_ok=True)
    with open(os.path.join(vals, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Pinned resource ids: every id that the first commit\'s R files give '
                '(tools/res-pins.py gen). The build passes them to aapt2 as stable ids; this file is not compiled. -->\n<resources>\n')
        for (typ, name), v in sorted(pins.items(), key=lambda kv: kv[1]):
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, v))
        f.write('</resources>\n')
    ids = sorted(n for (t, n) in pins if t == 'id')
    with open(os.path.join(vals, 'build_ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Every view/tag id that the first commit\'s R files give, declared so that '
                'its pinned value exists in the table (tools/res-pins.py gen). -->\n<resources>\n')
        for n in ids:
            f.write('    <item type="id" name="%s"/>\n' % n)
        f.write('</resources>\n')
    print('res-pins: %d pins (%d ids) written' % (len(pins), len(ids)))


def cmd_check(root):
    pins, problems = collect(root)
    pub = os.path.join(root, 'src/main/res/values/public.xml')
    public = read_public(pub) if os.path.exists(pub) else {}
    for key, v in sorted(pins.items()):
        if key in public and public[key] != v:
            problems.append('%s/%s: given 0x%08x, public.xml pins 0x%08x' % (key[0], key[1], v, public[key]))
    if problems:
        sys.exit('res-pins: STOP: pinned resource ids disagree:\n  ' + '\n  '.join(problems))


def style_names(res_dirs):
    """R field name -> resource name for every <style name="a.b"> in the res dirs."""
    names = {}
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, 'values*', '*.xml')):
            for n in re.findall(r'<style\s[^>]*?name="([^"]+)"', open(f, encoding='utf-8', errors='replace').read()):
                names.setdefault(n.replace('.', '_').replace('-', '_'), n)
    return names


def cmd_stable(root, res, out):
    pub = os.path.join(root, 'src/main/res/values/public.xml')
    public = read_public(pub) if os.path.exists(pub) else {}
    styles = style_names([d for d in res.split(':') if d])
    tb = {}
    problems = []
    with open(out, 'w') as f:
        for (typ, name), v in sorted(public.items(), key=lambda kv: kv[1]):
            if typ == 'style':
                name = styles.get(name, name)
            b = v >> 16
            if tb.setdefault(typ, b) != b:
                problems.append('type %s has 0x%04x and 0x%04x' % (typ, tb[typ], b))
            f.write('%s:%s/%s = 0x%08x\n' % (APP_PKG, typ, name, v))
    owners = {}
    for t, b in tb.items():
        owners.setdefault(b, []).append(t)
    problems += ['type byte 0x%04x used by %s' % (b, ', '.join(ts)) for b, ts in owners.items() if len(ts) > 1]
    if problems:
        sys.exit('res-pins: STOP: public.xml: ' + '; '.join(problems))


if __name__ == '__main__':
    a = sys.argv
    if len(a) < 2 or a[1] not in ('gen', 'check', 'stable', 'given'):
        sys.exit(__doc__)
    if a[1] == 'given':
        print('\n'.join(given_files(root_dir(a, 2))[1]))
    elif a[1] == 'gen':
        cmd_gen(root_dir(a, 2))
    elif a[1] == 'check':
        cmd_check(root_dir(a, 2))
    else:
        cmd_stable(a[2], a[3], a[4])
