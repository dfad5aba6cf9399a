#!/usr/bin/env python3
"""Writes the resources that the classes in the build name (src/main/res), in their plainest form.

Run from the project's root: python3 tools/genres.py
- The classes in the build: src/main/java less the pom's compiler excludes.
- values/ids.xml, values/public.xml (every numeric id literal, pinned at its value; names from the first
  commit's R files, else from tools/res-names.txt) and the colours, dimens, strings and styles the code names
  that are not yet in res/values (existing entries are kept).
- drawable/mipmap: a small solid PNG for each one named and missing, its colour taken from its name.
- layout/<name>.xml for each layout named and missing: the views that its classes look up or bind, of the
  types they cast them to. Which class fills which layout: a class that names one layout fills it;
  tools/layouts.txt adds the rest ("layout: Class.java ..." or "layout: id:Type ...", "layout root=Type";
  "-id" drops an id again). A class also puts the ids that the methods it calls from a layout-less
  superclass look up (BaseActivity's title bar) into its one content layout.
  A layout file whose first line holds "hand" is never rewritten.
"""
import glob, hashlib, os, re, struct, sys, zlib
from collections import OrderedDict, defaultdict

JAVA = 'src/main/java'
RES = 'src/main/res'
def _analysis():
    """shared/analysis beside the checkout, or beside one of its parent folders."""
    d = os.path.dirname(os.path.abspath(__file__))
    while d != os.path.dirname(d):
        d = os.path.dirname(d)
        if os.path.isdir(os.path.join(d, 'shared', 'analysis')):
            return os.path.join(d, 'shared', 'analysis')
    return os.path.join('..', 'shared', 'analysis')


ANALYSIS = _analysis()
TYPE_OF_HEX = {'02': 'drawable', '03': 'layout', '05': 'raw', '06': 'string', '07': 'dimen', '08': 'style',
               '0b': 'color', '0d': 'id', '0e': 'menu', '04': 'mipmap'}
ANDROID_VIEWS = {'View', 'TextView', 'ImageView', 'Button', 'EditText', 'ListView', 'GridView', 'LinearLayout',
                 'RelativeLayout', 'FrameLayout', 'ScrollView', 'HorizontalScrollView', 'CheckBox', 'RadioButton',
                 'RadioGroup', 'ProgressBar', 'RatingBar', 'SeekBar', 'Spinner', 'WebView', 'ViewStub',
                 'ImageButton', 'ToggleButton', 'TableLayout', 'GridLayout', 'ExpandableListView', 'DatePicker',
                 'TimePicker', 'Switch', 'ViewFlipper', 'TextSwitcher', 'CheckedTextView', 'NumberPicker',
                 'AutoCompleteTextView', 'VideoView', 'SurfaceView', 'TabHost', 'TabWidget', 'Gallery',
                 'ViewAnimator', 'ImageSwitcher', 'ViewSwitcher', 'TableRow', 'Chronometer', 'AbsoluteLayout'}
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
            'CompoundButton': 'CheckBox', 'AbsSpinner': 'Spinner', 'AbsSeekBar': 'SeekBar'}
FILLS = {'ListView', 'GridView', 'ExpandableListView', 'WebView', 'ScrollView', 'android.support.v4.view.ViewPager',
         'com.handmark.pulltorefresh.library.PullToRefreshListView',
         'com.handmark.pulltorefresh.library.PullToRefreshScrollView',
         'com.handmark.pulltorefresh.library.PullToRefreshGridView'}


def excluded_patterns():
    pom = open('pom.xml', encoding='utf-8').read()
    pats = re.findall(r'<exclude>([^<]+)</exclude>', pom.split('<artifactId>maven-compiler-plugin')[1].split('</excludes>')[0])
    return [re.compile('^' + re.escape(p).replace(r'\*\*/', '(.*/)?').replace(r'\*', '[^/]*') + '$') for p in pats]


def build_files():
    pats = excluded_patterns()
    out = []
    for f in sorted(glob.glob(JAVA + '/**/*.java', recursive=True)):
        rel = os.path.relpath(f, JAVA)
        if not any(p.match(rel) for p in pats):
            out.append(rel)
    return out


def numeric_names():
    names = {}
    for line in open(os.path.join(ANALYSIS, 'numeric-ids.tsv'), encoding='utf-8').read().splitlines()[1:]:
        value, hexv, typ, name = line.split('\t')[:4]
        names[int(value)] = (typ, name)
    extra = 'tools/res-names.txt'
    if os.path.exists(extra):
        for line in open(extra, encoding='utf-8'):
            line = line.split('#')[0].split()
            if len(line) >= 2:
                v = int(line[0], 0)
                names[v] = (TYPE_OF_HEX['%02x' % ((v >> 16) & 0xff)], line[1])
    return names


class Src:
    def __init__(self, rel, text, names, unnamed):
        self.rel, self.text = rel, text
        self.refs = defaultdict(set)      # type -> names
        self.numeric = {}                 # value -> (type, name)
        self.ids = OrderedDict()          # id -> type or None
        self.layouts = []
        for t, n in re.findall(r'\bR\s*\.\s*(\w+)\s*\.\s*(\w+)', text):
            self.refs[t].add(n)
        for v in set(int(x) for x in re.findall(r'\b(21[0-9]{8})\b', text)):
            if (v >> 24) != 0x7f:
                continue
            if v in names and names[v][1]:
                self.numeric[v] = names[v]
                self.refs[names[v][0]].add(names[v][1])
            else:
                unnamed.add((v, rel))
        idexpr = r'(?:R\.id\.(\w+)|(21[0-9]{8}))'

        def idname(g1, g2):
            if g1:
                return g1
            v = int(g2)
            return names[v][1] if v in names and names[v][1] else None
        for m in re.finditer(r'@ViewInject\(\s*(?:value\s*=\s*)?' + idexpr + r'\s*\)\s*(?:@\w+\s*)*(?:(?:private|public|protected|static|final)\s+)*([\w.]+)(?:<[^>]*>)?\s+\w+', text):
            self.add_id(idname(m.group(1), m.group(2)), m.group(3))
        for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*(?:\([^()]*\)|[\w.\s]|\(\))*?findViewById\(\s*' + idexpr + r'\s*\)', text):
            if m.group(1)[0].isupper() or '.' in m.group(1):      # a cast, not if (x) ...
                self.add_id(idname(m.group(2), m.group(3)), m.group(1))
        for m in re.finditer(r'findViewById\(\s*' + idexpr + r'\s*\)', text):
            self.add_id(idname(m.group(1), m.group(2)), None)
        for m in re.finditer(r'@OnClick\(\s*(?:value\s*=\s*)?\{?([^)}]*)\}?\s*\)', text):
            for g1, g2 in re.findall(idexpr, m.group(1)):
                self.add_id(idname(g1, g2), None)
        self.contentviews = re.findall(r'setContentView\(\s*R\.layout\.(\w+)', text) + [
            names[int(v)][1] for v in re.findall(r'setContentView\(\s*(21[0-9]{8})', text) if int(v) in names]
        m = re.search(r'\bclass\s+\w+\s*(?:<[^{]*?>)?\s+extends\s+([\w.]+)', text)
        self.extends = m.group(1) if m else None
        # the ids that each method looks up (a subclass that calls the method holds them in its layout)
        self.methods = defaultdict(list)
        for m in re.finditer(r'\b(\w+)\s*\([^()]*\)\s*(?:throws\s+[\w.,\s]+)?\{', text):
            depth, j = 1, m.end()
            while depth and j < len(text):
                depth += {'{': 1, '}': -1}.get(text[j], 0)
                j += 1
            for g1, g2 in re.findall(r'findViewById\(\s*' + idexpr + r'\s*\)', text[m.end():j]):
                if m.group(1) not in ('if', 'for', 'while', 'switch', 'catch', 'synchronized') and idname(g1, g2):
                    self.methods[m.group(1)].append(idname(g1, g2))
        # ids of switch labels (a listener's view ids): used only where tools/layouts.txt names the class
        self.cases = [idname(g1, g2) for g1, g2 in re.findall(r'\bcase\s+' + idexpr + r'\s*:', text)]
        for n in self.refs.get('layout', ()):
            self.layouts.append(n)
        for v, (t, n) in self.numeric.items():
            if t == 'layout' and n not in self.layouts:
                self.layouts.append(n)

    def add_id(self, name, typ):
        if not name:
            return
        if typ in (None, 'View') and self.ids.get(name):
            return
        self.ids[name] = typ if typ != 'View' else (self.ids.get(name) or None)

    def resolve(self, simple, known):
        """Fully qualified view class for a simple or dotted type name, or an android one."""
        if simple is None:
            return 'View'
        if simple in ABSTRACT:
            return ABSTRACT[simple]
        if simple in ANDROID_VIEWS:
            return simple
        if '.' in simple and simple.split('.')[0].islower():
            return simple
        head = simple.split('.')[0]
        m = re.search(r'^import\s+([\w.]+\.' + head + r');', self.text, re.M)
        if m:
            return m.group(1) + simple[len(head):]
        pkg = re.search(r'^package\s+([\w.]+);', self.text, re.M)
        pkg = pkg.group(1) if pkg else ''
        cand = (pkg + '.' if pkg else '') + simple
        if cand in known:
            return cand
        for m in re.finditer(r'^import\s+([\w.]+)\.\*;', self.text, re.M):
            if m.group(1) + '.' + simple in known:
                return m.group(1) + '.' + simple
        if simple.startswith('ViewPager'):
            return 'android.support.v4.view.ViewPager'
        return simple


def png(path, rgb):
    w = h = 8
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)


def colour(name):
    n = name.lower()
    for word, rgb in (('white', (255, 255, 255)), ('black', (34, 34, 34)), ('red', (220, 60, 50)),
                      ('orange', (245, 140, 40)), ('green', (60, 170, 90)), ('blue', (50, 120, 220)),
                      ('yellow', (240, 200, 40)), ('purple', (140, 80, 190)), ('gray', (150, 150, 150)),
                      ('grey', (150, 150, 150)), ('transparent', None)):
        if word in n:
            return rgb
    m = re.search(r'([0-9a-f]{6})$', n)
    if m:
        return tuple(int(m.group(1)[i:i + 2], 16) for i in (0, 2, 4))
    d = hashlib.md5(name.encode()).digest()
    return (60 + d[0] % 160, 60 + d[1] % 160, 60 + d[2] % 160)


def existing_values(kind):
    found = set()
    for f in glob.glob(RES + '/values*/*.xml'):
        found |= set(re.findall(r'<%s\s+name="([^"]+)"' % kind, open(f, encoding='utf-8').read()))
        if kind == 'id':
            found |= set(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', open(f, encoding='utf-8').read()))
    return found


def append_values(fname, entries):
    path = os.path.join(RES, 'values', fname)
    text = open(path, encoding='utf-8').read() if os.path.exists(path) else \
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    if entries:
        text = text.replace('</resources>', ''.join('    %s\n' % e for e in entries) + '</resources>')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write(text)


def main():
    names = numeric_names()
    files = build_files()
    known = set(os.path.relpath(f, JAVA)[:-5].replace('/', '.') for f in glob.glob(JAVA + '/**/*.java', recursive=True))
    stubs = set(os.path.relpath(f, 'stubs/java')[:-5].replace('/', '.') for f in glob.glob('stubs/java/**/*.java', recursive=True))
    known |= stubs
    inbuild = set(f[:-5].replace('/', '.') for f in files) | stubs     # stubs/java compiles with the app
    unnamed = set()
    srcs = [Src(f, open(os.path.join(JAVA, f), encoding='utf-8').read(), names, unnamed) for f in files]
    for v, rel in sorted(unnamed):
        print('numeric id without a name (add to tools/res-names.txt): 0x%08x in %s' % (v, rel))
    refs = defaultdict(set)
    numeric = {}
    for s in srcs:
        for t, ns in s.refs.items():
            refs[t] |= ns
        numeric.update(s.numeric)

    # layouts: which ids, of which types
    plan = defaultdict(OrderedDict)
    roots = {}
    placed = set()
    bysimple = {}
    for s in srcs:
        bysimple[os.path.basename(s.rel)] = s
        bysimple[s.rel] = s
    def put(lay, i, t, who):
        # a specific type wins over View; two specific types that differ are reported
        old = plan[lay].get(i)
        if old in (None, 'View'):
            plan[lay][i] = t
        elif t not in ('View', old):
            print('layout %s: %s is %s, but %s wants %s' % (lay, i, old, who, t))

    for s in srcs:
        if len(s.layouts) == 1:
            for i, t in s.ids.items():
                put(s.layouts[0], i, s.resolve(t, known), s.rel)
    # a class holds in its layout the ids that the methods it calls from a layout-less superclass look up
    byname = dict((s.rel[:-5].replace('/', '.'), s) for s in srcs)
    for s in srcs:
        lays = s.contentviews if len(set(s.contentviews)) == 1 else s.layouts
        sup = byname.get(s.resolve(s.extends, known)) if s.extends else None
        while sup and len(set(lays)) == 1 and sup is not s:
            if not sup.layouts:
                for meth, mids in sup.methods.items():
                    if re.search(r'(?:[^\w.]|\bthis\.|\bsuper\.)%s\s*\(' % meth, s.text):
                        for i in mids:
                            put(lays[0], i, sup.resolve(sup.ids.get(i), known), sup.rel)
            sup = byname.get(sup.resolve(sup.extends, known)) if sup.extends else None
    if os.path.exists('tools/layouts.txt'):
        for line in open('tools/layouts.txt', encoding='utf-8'):
            placed |= set(re.findall(r'[\w/]+\.java', line))   # the classes it places, also in comments
            line = line.split('#')[0].strip()
            if not line:
                continue
            lay, rest = line.split(':', 1)
            lay = lay.strip()
            if ' root=' in ' ' + lay:
                lay, root = lay.split(' root=')
                roots[lay.strip()] = root.strip()
                lay = lay.strip()
            for item in rest.split():
                if item.endswith('.java'):
                    s = bysimple.get(item)
                    if s:
                        for i, t in s.ids.items():
                            put(lay, i, s.resolve(t, known), s.rel)
                        for i in s.cases:
                            if i:
                                put(lay, i, 'View', s.rel)
                    else:
                        print('tools/layouts.txt: no class %s in the build' % item)
                elif item.startswith('-'):
                    plan[lay].pop(item[1:], None)
                elif ':' in item:
                    i, t = item.split(':')
                    plan[lay][i] = t
                else:
                    plan[lay].setdefault(item, 'View')
    for s in srcs:
        if len(s.layouts) != 1 and s.ids and not {s.rel, os.path.basename(s.rel)} & placed:
            print('ids of %s (%s) go to a layout through tools/layouts.txt' % (s.rel, ', '.join(s.layouts) or 'no layout'))

    # views that are project classes outside the build fall back to their android superclass
    def usable(cls):
        while cls not in ANDROID_VIEWS and '.' in cls and cls in known and cls not in inbuild:
            path = os.path.join(JAVA, cls.replace('.', '/') + '.java')
            if not os.path.exists(path):
                return 'View'
            text = open(path, encoding='utf-8').read()
            m = re.search(r'class\s+\w+\s*(?:<[^>]*>)?\s+extends\s+([\w.]+)', text)
            cls = Src('', text, {}, set()).resolve(m.group(1), known) if m else 'View'
        return cls

    screens = set()
    for s in srcs:
        for v in re.findall(r'setContentView\(\s*(?:R\.layout\.(\w+)|(21[0-9]{8}))', s.text):
            screens.add(v[0] or names.get(int(v[1]), ('', ''))[1])
        if 'onCreateView(' in s.text:
            screens |= set(s.layouts)

    ids = set(refs['id'])
    for lay, views in plan.items():
        ids |= set(views)
    have = existing_values('id')
    append_values('ids.xml', ['<item type="id" name="%s"/>' % i for i in sorted(ids - have)])

    for lay in sorted(refs['layout']):
        path = os.path.join(RES, 'layout', lay + '.xml')
        if os.path.exists(path) and 'hand' in open(path, encoding='utf-8').readline():
            continue
        root = roots.get(lay, 'LinearLayout')
        # a screen's layout fills its window or fragment; rows, headers and popups wrap their content
        out = ['<?xml version="1.0" encoding="utf-8"?>',
               '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % root,
               '    android:layout_width="match_parent"',
               '    android:layout_height="%s"' % ('match_parent' if lay in screens else 'wrap_content')]
        if root == 'LinearLayout':
            out.append('    android:orientation="vertical"')
        out[-1] += '>'
        for i, t in plan.get(lay, {}).items():
            cls = usable(t or 'View')
            if cls == 'View':
                cls = 'FrameLayout'  # a plain View that wraps its content would take all the room it is given
            fill = cls in FILLS or cls.endswith('ListView') or cls.endswith('ViewPager')
            height = '0dp" android:layout_weight="1' if fill and root == 'LinearLayout' else 'wrap_content'
            out.append('    <%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="%s" />'
                       % (cls, i, height))
        out.append('</%s>' % root)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')

    have = existing_values('color')
    append_values('colors.xml', ['<color name="%s">#%s</color>' % (n, 'ff%02x%02x%02x' % c if c else '00000000')
                                 for n in sorted(refs['color'] - have) for c in [colour(n)]])
    have = existing_values('dimen')
    append_values('dimens.xml', ['<dimen name="%s">%sdp</dimen>' % (n, (re.findall(r'\d+', n) or ['16'])[-1])
                                 for n in sorted(refs['dimen'] - have)])
    have = existing_values('string')
    append_values('strings.xml', ['<string name="%s">%s</string>' % (n, n) for n in sorted(refs['string'] - have)])
    have = existing_values('style')
    append_values('styles.xml', ['<style name="%s" />' % n for n in sorted(refs['style'] - have)])
    for kind in ('drawable', 'mipmap'):
        for n in sorted(refs[kind]):
            if not glob.glob(os.path.join(RES, kind + '*', n + '.*')):
                c = colour(n) or (200, 200, 200)
                png(os.path.join(RES, kind, n + '.png'), c)
    for n in sorted(refs['menu']):
        path = os.path.join(RES, 'menu', n + '.xml')
        if not os.path.exists(path):
            print('menu %s is missing: write it by hand' % n)

    pub = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for v in sorted(numeric):
        t, n = numeric[v]
        pub.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, n, v))
    pub.append('</resources>')
    open(os.path.join(RES, 'values', 'public.xml'), 'w', encoding='utf-8').write('\n'.join(pub) + '\n')
    print('%d classes in the build; %d layouts, %d ids, %d pinned' % (len(files), len(refs['layout']), len(ids), len(numeric)))


if __name__ == '__main__':
    main()
