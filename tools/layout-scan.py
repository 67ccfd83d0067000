#!/usr/bin/env python3
"""Lists layouts whose views have no order: a LinearLayout with no orientation, a view that takes all
the room (match_parent, or a plain View, pager, surface or web view asked to wrap its content) ahead of
others in a LinearLayout, three or more views with no place in a frame, relative or constraint layout.
Usage: tools/layout-scan.py [LAYOUT.xml ...] (default: src/main/res/layout/*.xml)."""
import glob
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'
RELATIVE_RULES = ('layout_below', 'layout_above', 'layout_toRightOf', 'layout_toLeftOf', 'layout_toStartOf',
                  'layout_toEndOf', 'layout_alignParentTop', 'layout_alignParentBottom', 'layout_alignParentLeft',
                  'layout_alignParentRight', 'layout_alignParentStart', 'layout_alignParentEnd',
                  'layout_centerInParent', 'layout_centerHorizontal', 'layout_centerVertical', 'layout_alignTop',
                  'layout_alignBottom', 'layout_alignLeft', 'layout_alignRight', 'layout_alignStart',
                  'layout_alignEnd', 'layout_alignBaseline')
FULL = ('match_parent', 'fill_parent')
# views that take all the room they are offered when asked to wrap their content
FILLING = ('View', 'ViewPager', 'ViewPager2', 'SurfaceView', 'TextureView', 'WebView')


def kind(tag):
    t = tag.split('.')[-1]
    if t.endswith('LinearLayout') or t in ('RadioGroup',):
        return 'linear'
    if t in ('FrameLayout', 'ScrollView', 'NestedScrollView', 'CardView', 'merge'):
        return 'frame'
    if t.endswith('RelativeLayout'):
        return 'relative'
    if t == 'ConstraintLayout':
        return 'constraint'
    return None


def placed(child, k):
    if k == 'frame':
        return child.get(A + 'layout_gravity') is not None
    if k == 'relative':
        return any(child.get(A + r) is not None for r in RELATIVE_RULES)
    if k == 'constraint':
        return any(key.startswith(APP + 'layout_constraint') for key in child.attrib)
    return True


def scan(path):
    faults = []
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError as e:
        return ['unreadable: %s' % e]
    for parent in root.iter():
        k = kind(parent.tag)
        # helpers that take no place of their own: ConstraintLayout's Group, Guideline and Barrier
        kids = [c for c in parent if c.tag not in ('requestFocus', 'tag') and c.tag.split('.')[-1] not in ('Group', 'Guideline', 'Barrier')]
        if k is None or len(kids) < 2:
            continue
        name = parent.get(A + 'id', parent.tag.split('.')[-1])
        if k == 'linear':
            orient = parent.get(A + 'orientation')
            if orient is None:
                faults.append('%s: LinearLayout with no orientation (%d views)' % (name, len(kids)))
            size = A + ('layout_height' if orient == 'vertical' else 'layout_width')
            for i, c in enumerate(kids[:-1]):
                full = c.get(size) in FULL or c.get(size) == 'wrap_content' and c.tag.split('.')[-1] in FILLING
                if full and c.get(A + 'layout_weight') is None and c.get(A + 'visibility') != 'gone':
                    faults.append('%s: %s %s is %s ahead of %d views' % (
                        name, c.tag.split('.')[-1], c.get(A + 'id', ''), c.get(size), len(kids) - 1 - i))
                    break
        else:
            loose = [c for c in kids if not placed(c, k)]
            if len(loose) >= 3:
                faults.append('%s: %d views with no place in a %s layout (%s)' % (
                    name, len(loose), k, ' '.join(c.get(A + 'id', c.tag.split('.')[-1]) for c in loose)))
    return faults


if __name__ == '__main__':
    files = sys.argv[1:] or sorted(glob.glob('src/main/res/layout/*.xml'))
    n = 0
    for f in files:
        for fault in scan(f):
            print('%s: %s' % (f.split('/')[-1], fault))
            n += 1
    print('%d faults' % n, file=sys.stderr)
