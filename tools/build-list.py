#!/usr/bin/env python3
"""The pom's one list of what stays out of the build (between BUILD-EXCLUDES-BEGIN/END in pom.xml).

  build-list.py list   [BASE]          prints the excluded paths (relative to the source roots)
  build-list.py stage  BASE OUT        makes OUT a view (symlinks) of every included .kt and .java of
                                       src/main/java and stubs/: the source dir that the Kotlin compile gets
                                       (kotlin-maven-plugin has no excludes)
  build-list.py write  BASE FILE [TEST-EXCLUDES]
                                       rewrites the pom's list: FILE holds the paths left out, one a line,
                                       "path<TAB>why" (the fixpoint writes it); with TEST-EXCLUDES, the list of
                                       test sources (src/test/java) that do not compile against the build
  build-list.py readme [BASE]          rewrites README.md's generated sections: the stand-ins of stubs/ (from
                                       each file's first line) and the files left out of the build (the pom's list)
"""
import os, re, subprocess, sys

ROOTS = ('src/main/java', 'stubs')
BEGIN, END = '<!-- BUILD-EXCLUDES-BEGIN -->', '<!-- BUILD-EXCLUDES-END -->'


def base_dir(argv, i):
    return argv[i] if len(argv) > i else os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def excluded(base):
    pom = open(os.path.join(base, 'pom.xml'), encoding='utf-8').read()
    block = pom[pom.index(BEGIN):pom.index(END)]
    return [m.strip() for m in re.findall(r'<exclude>([^<]+)</exclude>', block)]


def sources(base):
    """-> [(root, rel)] of every .java/.kt under the source roots."""
    out = []
    for root in ROOTS:
        top = os.path.join(base, root)
        for d, _, files in os.walk(top):
            for f in files:
                if f.endswith(('.java', '.kt')):
                    out.append((root, os.path.relpath(os.path.join(d, f), top)))
    return sorted(out)


def stage(base, out):
    ex = set(excluded(base))
    if os.path.isdir(out):
        subprocess.run(['rm', '-rf', out], check=True)
    n = 0
    for root, rel in sources(base):
        if rel in ex:
            continue
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if not os.path.lexists(dst):
            os.symlink(os.path.join(base, root, rel), dst)
            n += 1
    os.makedirs(out, exist_ok=True)
    print('build-list: %d included sources staged in %s (%d paths excluded)' % (n, out, len(ex)))


def write(base, listfile, name='BUILD-EXCLUDES'):
    begin, end = '<!-- %s-BEGIN -->' % name, '<!-- %s-END -->' % name
    rows = []
    for line in open(listfile, encoding='utf-8'):
        line = line.rstrip('\n')
        if line:
            path, _, why = line.partition('\t')
            rows.append((path, why))
    pomf = os.path.join(base, 'pom.xml')
    pom = open(pomf, encoding='utf-8').read()
    a, b = pom.index(begin) + len(begin), pom.index(end)
    ind = pom[:pom.index(begin)].rsplit('\n', 1)[1]
    lines, last = [], None
    for path, why in rows:
        if why != last:
            lines.append('%s<!-- %s -->' % (ind, why))
            last = why
        lines.append('%s<exclude>%s</exclude>' % (ind, path))
    pom = pom[:a] + '\n' + '\n'.join(lines) + ('\n' if lines else '\n') + ind + pom[b:]
    open(pomf, 'w', encoding='utf-8').write(pom)
    print('build-list: %d paths in the pom\'s %s list' % (len(rows), name))


def replace_section(text, name, body):
    b, e = '<!-- %s-BEGIN -->' % name, '<!-- %s-END -->' % name
    return text[:text.index(b) + len(b)] + '\n' + body + text[text.index(e):]


def readme(base):
    import collections
    # stand-ins: one line per library (the text after "Stand-in for" up to the first ':' or ';'), its packages
    libs = collections.OrderedDict()
    for root, rel in sources(base):
        if root != 'stubs':
            continue
        first = open(os.path.join(base, root, rel), encoding='utf-8', errors='replace').readline().strip()
        m = re.match(r'(?://|/\*+|\*)\s*(?:Stand-in for\s+)?(.*)', first)
        what = re.split(r'[:;]', m.group(1) if m else first, 1)[0].strip().rstrip('.,') or '?'
        libs.setdefault(what, set()).add(os.path.dirname(rel).replace('/', '.'))
    stub_lines = []
    for what, pkgs in sorted(libs.items(), key=lambda kv: kv[0].lower()):
        tops = sorted(pkgs)
        short = [p for p in tops if not any(p.startswith(q + '.') for q in tops if q != p)]
        stub_lines.append('- %s: `%s`' % (what, '`, `'.join(short)))
    # left out: the reasons; "does not compile yet" counted per package
    rows = excluded_rows(base) + [('src/test/java/' + p, w) for p, w in excluded_rows(base, 'TEST-EXCLUDES')]
    out = []
    by_why = collections.OrderedDict()
    for path, why in rows:
        by_why.setdefault(why, []).append(path)
    for why, paths in by_why.items():
        if len(paths) <= 40:
            out.append('- %s (%d): %s' % (why, len(paths), ', '.join('`%s`' % p for p in paths)))
        else:
            per = collections.Counter('.'.join(os.path.dirname(p).split('/')[:3]) for p in paths)
            out.append('- %s: %d files (the full list is in pom.xml); per package: %s' % (why, len(paths), ', '.join(
                '`%s` %d' % (d, n) for d, n in sorted(per.items()))))
    f = os.path.join(base, 'README.md')
    text = open(f, encoding='utf-8').read()
    text = replace_section(text, 'STUBS', '\n'.join(stub_lines) + '\n')
    text = replace_section(text, 'OUT-OF-BUILD', '\n'.join(out) + '\n')
    open(f, 'w', encoding='utf-8').write(text)
    print('build-list: README: %d stand-in libraries, %d paths left out' % (len(stub_lines), len(rows)))


def excluded_rows(base, name='BUILD-EXCLUDES'):
    pom = open(os.path.join(base, 'pom.xml'), encoding='utf-8').read()
    block = pom[pom.index('<!-- %s-BEGIN -->' % name):pom.index('<!-- %s-END -->' % name)]
    rows, why = [], ''
    for m in re.finditer(r'<!--\s*(.*?)\s*-->|<exclude>([^<]+)</exclude>', block):
        if m.group(1) is not None:
            if '-EXCLUDES-' not in m.group(1):
                why = m.group(1)
        else:
            rows.append((m.group(2).strip(), why))
    return rows


if __name__ == '__main__':
    a = sys.argv
    if len(a) < 2 or a[1] not in ('list', 'stage', 'write', 'readme'):
        sys.exit(__doc__)
    if a[1] == 'readme':
        readme(base_dir(a, 2))
    elif a[1] == 'list':
        print('\n'.join(excluded(base_dir(a, 2))))
    elif a[1] == 'stage':
        stage(a[2], a[3])
    else:
        write(a[2], a[3], *a[4:5])
