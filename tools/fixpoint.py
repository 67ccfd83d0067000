#!/usr/bin/env python3
"""Largest set of the tree's sources that compile together, written into the pom's exclusion list.

  python3 tools/fixpoint.py [--head] [--quick] [--dry-run] [--keep] [--grow]

Takes every .kt/.java of src/main/java and stubs/ (the given R files, which the generated R replaces, stay
out), generates R from src/main/res exactly as the build does (aapt2; a res file it rejects is left out), then repeats: kotlinc over
the set's .kt (reading the set's .java), javac over the set's .java; every file with an error leaves the set,
and with it every file that names a class of a file that left (by import, full name or same package), until
one round compiles clean; then the tests of src/test/java the same way, against that build (their list is
the pom's testExcludes). With --grow, the files that left only by that name match are then put back once
and the rounds go on (a check of the name match: on 2026-12-12 it gave the same set, in 8 rounds instead
of 5). Then it rewrites the list between BUILD-EXCLUDES-BEGIN/END in pom.xml (unless
--dry-run) and prints the counts. Writes only under its own temp dir and pom.xml (the shared dependency cache
target/deps-*/ is made by tools/deps-cache.sh if missing). A round's log is kept in the temp dir with --keep.
--quick: start from what the pom's list builds now (files added since are in, listed files stay out): about
half the time, for a red CI between two full runs; a file mended meanwhile is not taken back in.
--head: compile the committed tree (git HEAD: what a clean checkout and CI build) instead of the working tree.
"""
import os, re, shutil, subprocess, sys, tempfile, time

TOOLS = os.path.dirname(os.path.abspath(__file__))
BASE = os.path.dirname(TOOLS)
sys.path.insert(0, TOOLS)
PKG = 'com.makx.liv'
ERR = re.compile(r'^(?:e: (?:file://)?)?(/?[^\s:]+\.(?:java|kt)):(\d+)(?::\d+)?: error:', re.M)


def load(name):
    import importlib.util
    spec = importlib.util.spec_from_file_location(name.replace('-', '_'), os.path.join(TOOLS, name + '.py'))
    mod = importlib.util.module_from_spec(spec)
    spec.loader.exec_module(mod)
    return mod


def sh(cmd, log=None, **kw):
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True, errors='replace', **kw)
    if log:
        open(log, 'a').write(r.stdout)
    return r.returncode, r.stdout


STRIP = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"', re.S)


def decl_info(path):
    """-> (package, [type names declared], code without comments/strings)"""
    text = open(path, encoding='utf-8', errors='replace').read()
    code = STRIP.sub(' ', text)
    m = re.search(r'^\s*package\s+([\w.]+)', code, re.M)
    pkg = m.group(1) if m else ''
    names = set(re.findall(r'\b(?:class|interface|enum|object|@interface|record)\s+([A-Z]\w*)', code))
    if path.endswith('.java'):
        names.add(os.path.basename(path)[:-5])
    names = {n for n in names if len(n) > 1 and n[0].isupper()}   # 'a', 'b' ...: left to the compile rounds
    return pkg, names, code


def closure(keep, removed, info):
    """Files of keep that name a type declared only in removed files -> they cannot compile either."""
    gone = {}
    for f in removed:
        pkg, names, _ = info[f]
        for n in names:
            gone.setdefault(n, set()).add(pkg)
    # a name still declared by a kept file of the same package is not gone
    for f in keep:
        pkg, names, _ = info[f]
        for n in names:
            if n in gone:
                gone[n].discard(pkg)
    gone = {n: ps for n, ps in gone.items() if ps}
    if not gone:
        return set()
    word = re.compile(r'\b(' + '|'.join(map(re.escape, sorted(gone))) + r')\b')
    hit = set()
    for f in keep:
        pkg, _, code = info[f]
        imports = dict((m.group(2), m.group(1)) for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+)\.(\w+)\s*;?\s*$', code, re.M))
        wild = set(re.findall(r'^\s*import\s+([\w.]+)\.\*', code, re.M))
        for m in word.finditer(code):
            n = m.group(1)
            before = code[max(0, m.start() - 200):m.start()]
            q = re.search(r'([\w.]+)\.\s*$', before)
            if q:   # qualified: pkg.Name
                if q.group(1) in gone[n]:
                    hit.add(f); break
                continue
            if n in imports:
                if imports[n] in gone[n]:
                    hit.add(f); break
                continue
            if pkg in gone[n] or wild & gone[n]:
                hit.add(f); break
    return hit


def main():
    dry = '--dry-run' in sys.argv
    keep_tmp = '--keep' in sys.argv
    t0 = time.time()
    os.chdir(BASE)
    W = tempfile.mkdtemp(prefix='fixpoint.')
    D = subprocess.run(['bash', 'tools/deps-cache.sh'], stdout=subprocess.PIPE, text=True, check=True).stdout.strip()
    # a snapshot of the sources: others may edit the tree meanwhile; paths stay src/main/... inside it
    snap = os.path.join(W, 'snap')
    os.makedirs(snap)
    if '--head' in sys.argv:   # the committed tree (what a clean checkout builds), not the working tree
        subprocess.run('git archive HEAD src/main $(git ls-tree --name-only HEAD src/test stubs) | tar -xf - -C "%s"' % snap,
                       shell=True, check=True)
    else:
        subprocess.run('tar -cf - src/main src/test stubs 2>/dev/null | tar -xf - -C "%s"' % snap, shell=True, check=True)
    os.chdir(snap)
    cp = open(os.path.join(D, 'classpath-jars.txt')).read().strip() + ':' + os.path.join(D, 'classes-main')
    kcp = open(os.path.join(D, 'kotlinc-classpath.txt')).read().strip()
    log = os.path.join(W, 'fixpoint.log')
    print('fixpoint: work dir %s, log %s' % (W, log))

    rc, out = sh(['bash', os.path.join(TOOLS, 'android-res.sh'), 'link', snap, D, os.path.join(W, 'aapt'), PKG, '--lenient'], log)
    if rc:
        print(out[-4000:])
        sys.exit('fixpoint: aapt2 failed (the build would fail too): fix the resources first')
    rfiles = [os.path.join(dp, f) for dp, _, fs in os.walk(os.path.join(W, 'aapt/r')) for f in fs if f == 'R.java']
    rcls = os.path.join(W, 'rclasses')
    os.makedirs(rcls)
    rc, out = sh(['javac', '-J-Xmx2g', '--release', '17', '-nowarn', '-d', rcls] + rfiles, log)
    if rc:
        print(out[-4000:])
        sys.exit('fixpoint: the generated R does not compile')
    rpkgs = {os.path.relpath(os.path.dirname(f), os.path.join(W, 'aapt/r')) for f in rfiles}

    rp = load('res-pins')
    given = set(rp.given_files(snap)[1])
    bl = load('build-list')
    srcs = bl.sources(snap)
    fixed = {}   # rel -> why (always out)
    good = {}    # tools/out-for-good.txt: 'path<TAB>why', classes of other versions that stay out for good
    for line in open(os.path.join(BASE, 'tools', 'out-for-good.txt'), encoding='utf-8'):
        if line.strip() and not line.startswith('#'):
            rel, why = line.rstrip('\n').split('\t', 1)
            good[rel] = why
    for root, rel in srcs:
        d, b = os.path.split(rel)
        if rel in good:
            fixed[rel] = good[rel]
        elif rel in given:
            fixed[rel] = 'given R file: the R that aapt2 generates replaces it'
        elif d in rpkgs and re.fullmatch(r'R(\$\w+)?\.java', b):
            fixed[rel] = 'hand-written R of a package whose R aapt2 generates (duplicate class)'
    paths = {}   # path as passed to the compilers -> rel
    for root, rel in srcs:
        if rel not in fixed:
            paths[os.path.join(root, rel)] = rel
    info = {p: decl_info(p) for p in paths}
    keep = set(paths)
    if '--quick' in sys.argv:   # start from the pom's current build (plus new files): faster, never adds back
        listed = set(bl.excluded(BASE))
        keep = {p for p in keep if paths[p] not in listed}
    rounds = 0
    # kotlinc (the slow step: it reads every .java) is skipped in a round whose .kt set is unchanged; once
    # javac is clean, one last round with kotlinc over the final set confirms the result
    last_kotlin = (None, None)
    by_closure = set()
    grow = '--grow' in sys.argv
    final = False
    while True:
        rounds += 1
        bad = set()
        kt = sorted(p for p in keep if p.endswith('.kt'))
        java = sorted(p for p in keep if p.endswith('.java'))
        kcls = os.path.join(W, 'kclasses')
        if kt and (kt != last_kotlin[0] or final):
            shutil.rmtree(kcls, ignore_errors=True)
            os.makedirs(kcls)
            last_kotlin = (kt, java)
            args = os.path.join(W, 'kotlinc.args')
            open(args, 'w').write('\n'.join(['-d', kcls, '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn',
                                             '-Xnullability-annotations=@android.annotation:warn',
                                             '-classpath', rcls + ':' + cp] + kt + java) + '\n')
            rc, out = sh(['java', '-Xmx4g', '-Xss8m', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + args], log)
            bad = {m.group(1) for m in ERR.finditer(out)}
            # an internal compiler error names its file: 'Somewhere in file /abs/path.kt'
            bad |= {os.path.relpath(f, snap) for f in re.findall(r'Somewhere in file (\S+\.kt)', out)}
            bad &= keep
            if rc and not bad:
                print(out[-3000:])
                sys.exit('fixpoint: kotlinc failed without naming a file')
            print('round %d: kotlinc %d .kt: %d with errors (%.0f s)' % (rounds, len(kt), len(bad), time.time() - t0), flush=True)
        if not bad:
            args = os.path.join(W, 'javac.args')
            open(args, 'w').write('\n'.join(java) + '\n')
            cls = os.path.join(W, 'classes')
            shutil.rmtree(cls, ignore_errors=True)
            os.makedirs(cls)
            rc, out = sh(['javac', '-J-Xmx4g', '-J-Xss8m', '-d', cls, '-cp', kcls + ':' + rcls + ':' + cp, '--release', '17',
                          '-encoding', 'UTF-8', '-proc:none', '-nowarn', '-Xlint:none', '-Xmaxerrs', '1000000',
                          '-implicit:none', '-XDdev', '@' + args], log)
            bad = {m.group(1) for m in ERR.finditer(out)} & keep
            if rc and not bad:
                print(out[-3000:])
                sys.exit('fixpoint: javac failed without naming a file')
            print('round %d: javac %d .java: %d with errors (%.0f s)' % (rounds, len(java), len(bad), time.time() - t0), flush=True)
            if not bad:
                if kt and last_kotlin != (kt, java):
                    final = True      # kotlinc last saw another .java set: confirm with both
                    continue
                if grow and by_closure:
                    # the name match can take a file whose class use is something else: give every file
                    # that left only by name another compile; the ones that fail leave again
                    print('         grow: %d files that left by name only are tried again' % len(by_closure), flush=True)
                    keep |= by_closure
                    by_closure = set()
                    grow = False
                    continue
                break
        final = False
        keep -= bad
        new = bad   # a file that compiled before can only break through what left since
        while new:
            new = closure(keep, new, info)
            keep -= new
            by_closure |= new
        print('         %d files left in the set' % len(keep), flush=True)

    # tests: every src/test/java file that compiles against that build (a test of a class left out cannot)
    tcp = open(os.path.join(D, 'classpath-test-jars.txt')).read().strip()
    troot = os.path.join('src', 'test', 'java')
    tests = sorted(os.path.join(dp, f) for dp, _, fs in os.walk(troot) for f in fs if f.endswith('.java'))
    tinfo = {p: decl_info(p) for p in tests}
    tkeep = set(tests)
    while tkeep:
        tcls = os.path.join(W, 'test-classes')
        shutil.rmtree(tcls, ignore_errors=True)
        os.makedirs(tcls)
        args = os.path.join(W, 'javac-test.args')
        open(args, 'w').write('\n'.join(sorted(tkeep)) + '\n')
        rc, out = sh(['javac', '-J-Xmx2g', '-d', tcls, '-cp', ':'.join([os.path.join(W, 'classes'), kcls, rcls, os.path.join(D, 'classes-main'), os.path.join(D, 'classes-test'), tcp]),
                      '--release', '17', '-encoding', 'UTF-8', '-proc:none', '-nowarn', '-Xlint:none', '-Xmaxerrs', '100000',
                      '-implicit:none', '-XDdev', '@' + args], log)
        bad = {m.group(1) for m in ERR.finditer(out)} & tkeep
        print('tests: javac %d .java: %d with errors (%.0f s)' % (len(tkeep), len(bad), time.time() - t0), flush=True)
        if not bad:
            if rc:
                print(out[-3000:])
                sys.exit('fixpoint: javac failed on the tests without naming a file')
            break
        tkeep -= bad
        new = bad
        while new:
            new = closure(tkeep, new, tinfo)
            tkeep -= new
    tleft = sorted(os.path.relpath(p, troot) for p in tests if p not in tkeep)

    out_rows = sorted((rel, why) for rel, why in fixed.items())
    left = sorted(paths[p] for p in paths if p not in keep)
    rows = [(r, w) for r, w in sorted(out_rows, key=lambda x: (x[1], x[0]))] + \
           [(r, 'does not compile yet (tools/compile-all.sh shows why)') for r in left]
    lst = os.path.join(W, 'excludes.txt')
    open(lst, 'w').write(''.join('%s\t%s\n' % r for r in rows))
    nk = sum(1 for p in keep if p.startswith('src/main/java/'))
    total = sum(1 for p in paths if p.startswith('src/main/java/'))
    try:   # how many of the first commit's files are in the build (split pieces merged away count as out)
        first = subprocess.run(['git', '-C', BASE, 'rev-list', '--max-parents=0', 'HEAD'], stdout=subprocess.PIPE,
                               text=True, check=True).stdout.split()[0]
        given_all = subprocess.run(['git', '-C', BASE, 'ls-tree', '-r', '--name-only', first, 'src/main/java'],
                                   stdout=subprocess.PIPE, text=True, check=True).stdout.split('\n')
        given_all = [g for g in given_all if g.endswith(('.java', '.kt'))]
        print('fixpoint: %d of the first commit\'s %d files compile in the build' % (
            sum(1 for g in given_all if g in keep), len(given_all)))
    except (subprocess.CalledProcessError, IndexError):
        pass
    print('fixpoint: %d of %d files of src/main/java compile (%d .kt), %d of stubs/; %d rounds, %.0f s' % (
        nk, total, sum(1 for p in keep if p.endswith('.kt')), sum(1 for p in keep if p.startswith('stubs/')),
        rounds, time.time() - t0))
    tlst = os.path.join(W, 'test-excludes.txt')
    open(tlst, 'w').write(''.join('%s\t%s\n' % (r, 'test that does not compile against the build') for r in tleft))
    print('fixpoint: tests: %d of %d compile' % (len(tests) - len(tleft), len(tests)))
    if dry:
        print('fixpoint: --dry-run: the lists are in %s and %s' % (lst, tlst))
    else:
        bl.write(BASE, lst)
        bl.write(BASE, tlst, 'TEST-EXCLUDES')
    if not keep_tmp and not dry:
        shutil.rmtree(W, ignore_errors=True)


if __name__ == '__main__':
    main()
