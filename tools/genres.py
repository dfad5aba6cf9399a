#!/usr/bin/env python3
"""Writes the resources that the classes in the build name (src/main/res), in their plainest form.

Run from the project's root: python3 tools/genres.py
- The classes in the build: src/main/java less the pom's compiler excludes.
- values/ids.xml, values/public.xml (every numeric id literal, pinned at its value; names from the first
  commit's R files, else from tools/res-names.txt) and the colours, dimens, strings and styles the code names
  that are not yet in res/values (existing entries are kept).
- drawable/mipmap: a small solid PNG for each one named and missing, its colour taken from its name; one whose
  state the code switches (setEnabled, setSelected, setChecked) or that its name calls a selector is a selector of
  two plain colours; text that the code colours on it stays readable (4.5:1).
- layout/<name>.xml for each layout named and missing: the views that its classes look up or bind, of the
  types they cast them to. Which class fills which layout: a class that names one layout fills it;
  tools/layouts.txt adds the rest ("layout: Class.java ..." or "layout: id:Type ...", "layout root=Type";
  "-id" drops an id again; "id=word" gives a control its word, "id@gone" starts it hidden, "*" is every layout).
  A class also puts the ids that the methods it calls from a layout-less superclass look up (BaseActivity's
  title bar) into its one content layout.
  A layout file whose first line holds "hand" is never rewritten.
  Missing art is a plain placeholder that shows: a view that the code makes clickable (@OnClick, a click listener,
  a switch on view ids) or shows as a label (a TextView it gives no text) shows the words of its id (less the words
  that name a view type: btn_login shows "login") on a plain colour of its own, 48dp high: a plain View becomes a
  TextView, a ViewGroup gets a child TextView, an EditText a hint; where the code sets or reads its text the word is
  a hint. An image button shows an image of its word (drawable/word_<id>.png), an image that the code shows and
  gives none a plain colour. The words are black or white, whichever reads on the colour. A picture that the code
  sets on a clickable image is an image of a word too.
  A screen whose views can run past a 640dp window scrolls: its content sits in the scroll view that the code
  names for it, else in a ScrollView, under the title bar; lists, pagers and maps in it keep a height of 300dp.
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
         'com.amap.api.maps2d.MapView',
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
        self.vars = defaultdict(set)      # id -> the fields and variables that hold its view
        for m in re.finditer(r'@ViewInject\(\s*(?:value\s*=\s*)?' + idexpr + r'\s*\)\s*(?:@\w+\s*)*(?:(?:private|public|protected|static|final)\s+)*([\w.]+)(?:<[^>]*>)?\s+(\w+)', text):
            self.add_id(idname(m.group(1), m.group(2)), m.group(3))
            self.vars[idname(m.group(1), m.group(2))].add(m.group(4))
        for m in re.finditer(r'\b(\w+)\s*=\s*(?:\([\w.\s]+\)\s*)?[\w.()\s]*?findViewById\(\s*' + idexpr + r'\s*\)', text):
            self.vars[idname(m.group(2), m.group(3))].add(m.group(1))
        # views that the code makes clickable: @OnClick, a listener set on the view, a switch on view ids
        self.clicks = set()
        for m in re.finditer(r'@OnClick\(\s*(?:value\s*=\s*)?\{?([^)}]*)\}?\s*\)', text):
            self.clicks |= set(idname(g1, g2) for g1, g2 in re.findall(idexpr, m.group(1)))
        self.clicks |= set(idname(g1, g2) for g1, g2 in re.findall(r'findViewById\(\s*' + idexpr + r'\s*\)\s*\)?\s*\.\s*setOn\w*ClickListener', text))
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
        self.clicks |= set(self.cases)
        # views kept in an array (new ImageView[]{a, b}) take what the code does to the array's items
        self.arrays = dict((n, m.split(',')) for n, m in re.findall(r'\b(\w+)\s*=\s*new\s+\w+\s*\[\]\s*\{([\w\s,]+)\}', text))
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
    write_png(path, 24, 24, b''.join(b'\x00' + bytes(rgb) * 24 for _ in range(24)))


def write_png(path, w, h, raw):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)


# a 5x7 font (each glyph: seven rows of five bits, in base 32) for the words that image buttons show
FONT = dict((g[0], [int(c, 32) for c in g[1:]]) for g in (
    'aehhvhhh buhhuhhu cehggghe duhhhhhu evgguggv fvgguggg gehgnhhf hhhhvhhh ie44444e j72222ic khikokih lggggggv '
    'mhrllhhh nhhpljhh oehhhhhe puhhuggg qehhhlid ruhhukih sfgge11u tv444444 uhhhhhhe vhhhhha4 whhhllla xhha4ahh '
    'yhhha444 zv1248gv 0ehjlphe 14c4444e 2eh1248v 3v2421he 426aiv22 5vgu11he 668guhhe 7v124888 8ehhehhe 9ehhf12c').split())


def png_word(path, text, rgb, ink_rgb):
    """A small image of a word (upper case, twice the font's size) on a plain colour, 48 px high."""
    w, h, top = 12 * len(text) + 10, 48, 17
    rows = []
    for y in range(h):
        row = []
        for x in range(w):
            gx, gy = (x - 6) // 2, (y - top) // 2
            glyph = FONT.get(text[gx // 6]) if 0 <= gx < 6 * len(text) and 0 <= gy < 7 and x >= 6 else None
            on = glyph and gx % 6 < 5 and glyph[gy] >> (4 - gx % 6) & 1
            row.append(bytes(ink_rgb if on else rgb))
        rows.append(b'\x00' + b''.join(row))
    write_png(path, w, h, b''.join(rows))


def colour(name):
    # grey (text, mostly) reads at 4.5:1 on white and on the light window's background (#e9e9e9)
    n = name.lower()
    for word, rgb in (('white', (255, 255, 255)), ('black', (34, 34, 34)), ('red', (220, 60, 50)),
                      ('orange', (245, 140, 40)), ('green', (60, 170, 90)), ('blue', (50, 120, 220)),
                      ('yellow', (240, 200, 40)), ('purple', (140, 80, 190)), ('gray', (104, 104, 104)),
                      ('grey', (104, 104, 104)), ('transparent', None)):
        if word in n:
            return rgb
    m = re.search(r'([0-9a-f]{6})$', n)
    if m:
        return tuple(int(m.group(1)[i:i + 2], 16) for i in (0, 2, 4))
    return hash_colour(name)


def hash_colour(name):
    d = hashlib.md5(name.encode()).digest()
    return (60 + d[0] % 160, 60 + d[1] % 160, 60 + d[2] % 160)


def lum(rgb):
    c = [v / 255.0 for v in rgb]
    c = [v / 12.92 if v <= 0.03928 else ((v + 0.055) / 1.055) ** 2.4 for v in c]
    return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2]


def contrast(a, b):
    la, lb = sorted((lum(a), lum(b)))
    return (lb + 0.05) / (la + 0.05)


def readable(bg, fgs):
    """bg, made darker or lighter until each of the text colours fgs reads on it (4.5:1)."""
    for step in range(21):
        for to in ((0, 0, 0), (255, 255, 255)):
            c = tuple(int(round(v + (t - v) * step / 20.0)) for v, t in zip(bg, to))
            if all(contrast(c, f) >= 4.5 for f in fgs):
                return c
    return bg


def ink(bgs):
    """Black or white, whichever reads better on every one of the backgrounds."""
    return max(((0, 0, 0), (255, 255, 255)), key=lambda f: min(contrast(f, b) for b in bgs))


def other_state(rgb):
    """The colour of a control's other state: the opposite hue, lighter or darker."""
    import colorsys
    h, l, s = colorsys.rgb_to_hls(*[v / 255.0 for v in rgb])
    return tuple(int(round(v * 255)) for v in colorsys.hls_to_rgb((h + 0.5) % 1, l - 0.35 if l > 0.5 else l + 0.35, max(s, 0.5)))


def hexc(rgb):
    return '#ff%02x%02x%02x' % tuple(rgb)


TYPE_WORDS = {'btn', 'bt', 'button', 'tv', 'txv', 'txt', 'iv', 'img', 'lay', 'layout', 'll', 'rl', 'lv', 'et', 'edt',
              'ib', 'cb', 'rb', 'ly', 'linear', 'relative', 'view', 'container', 'icon', 'pop'}


def word(i):
    """The words of an id, without the words that name a view type (btn_login: login)."""
    ws = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', i).replace('_', ' ').lower().split()
    return ' '.join(w for w in ws if w not in TYPE_WORDS) or ' '.join(ws)


def state_selector(a, b, size=None):
    """A selector of two plain colours: b for a pressed, selected, checked or disabled view, else a."""
    shape = '<shape><solid android:color="%s" />' + ('<size android:width="%s" android:height="%s" />' % (size, size) if size else '') + '</shape>'
    items = ['    <item android:state_%s="%s">%s</item>' % (st, v, shape % hexc(b))
             for st, v in (('pressed', 'true'), ('selected', 'true'), ('checked', 'true'), ('enabled', 'false'))]
    return '<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n' + \
        '\n'.join(items) + '\n    <item>%s</item>\n</selector>\n' % (shape % hexc(a))


def block(text, at):
    """The statements around a position that run together: from the brace before it to the brace after it."""
    return text[max(text.rfind('{', 0, at), text.rfind('}', 0, at)) + 1:min(p for p in (text.find('{', at), text.find('}', at), len(text)) if p >= 0)]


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
    numeric = {}                          # ids pinned before stay pinned, also where the code now names them
    pinned = os.path.join(RES, 'values', 'public.xml')
    if os.path.exists(pinned):
        for t, n, h in re.findall(r'<public type="(\w+)" name="(\w+)" id="0x([0-9a-f]+)"', open(pinned, encoding='utf-8').read()):
            numeric[int(h, 16)] = (t, n)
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
    words = {}      # (layout, id) -> the word that tools/layouts.txt gives a control
    owners = defaultdict(lambda: defaultdict(set))   # layout -> id -> the classes that look it up

    def put(lay, i, t, who):
        # a specific type wins over View; two specific types that differ are reported
        owners[lay][i].add(who)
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
                if item.endswith('@gone'):
                    words[(lay, item[:-5])] = None
                elif item.endswith('.java'):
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
                elif '=' in item:
                    i, w = item.split('=')
                    words[(lay, i)] = w.replace('_', ' ')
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

    have = existing_values('color')
    append_values('colors.xml', ['<color name="%s">#%s</color>' % (n, 'ff%02x%02x%02x' % c if c else '00000000')
                                 for n in sorted(refs['color'] - have) for c in [colour(n)]])
    # a colour that the code puts under or over another in the same statements (setBackgroundColor, setTextColor on
    # one view) and that still has the colour its name gave it is made darker or lighter until the two read
    path = os.path.join(RES, 'values', 'colors.xml')
    text = open(path, encoding='utf-8').read()
    colours = dict((n, tuple(int(v[i:i + 2], 16) for i in (3, 5, 7)))
                   for n, v in re.findall(r'<color\s+name="([^"]+)">(#[0-9a-fA-F]{8})<', text))

    def recolour(n, new):
        nonlocal text
        text = text.replace('<color name="%s">%s<' % (n, hexc(colours[n])), '<color name="%s">%s<' % (n, hexc(new)))
        colours[n] = new
    for s in srcs:
        for m in re.finditer(r'\b(\w+)\s*\.\s*setBackground(?:Color|Resource)\s*\([^;]*R\.color\.(\w+)', s.text):
            for fg in re.findall(r'\b%s\s*\.\s*setTextColor\s*\([^;]*R\.color\.(\w+)' % m.group(1), block(s.text, m.start())):
                for a, b in ((m.group(2), fg), (fg, m.group(2))):
                    if a in colours and b in colours and colours[a] == hash_colour(a):
                        recolour(a, readable(colours[a], [colours[b]]))
            # a grey that the code sets as text in the same statements, on this view or its children (the main tab
            # bar's tabs), reads on each background the statement may set
            grounds = [colours[n] for n in re.findall(r'R\.color\.(\w+)', s.text[m.start():s.text.find(';', m.start())]) if n in colours]
            for fg in re.findall(r'\.\s*setTextColor\s*\([^;]*R\.color\.(\w+)', block(s.text, m.start())):
                if re.search('gr[ae]y', fg) and colours.get(fg) == colour(fg):
                    recolour(fg, readable(colours[fg], grounds))
    open(path, 'w', encoding='utf-8').write(text)

    def colours_in(expr):
        """The colours that an argument names: R.color.x, Color.WHITE, 0xffrrggbb, parseColor("#rrggbb")."""
        out = [colours[n] for n in re.findall(r'R\.color\.(\w+)', expr) if n in colours]
        out += [c for n, c in (('WHITE', (255, 255, 255)), ('BLACK', (0, 0, 0)), ('GRAY', (136, 136, 136)),
                               ('RED', (255, 0, 0))) if 'Color.' + n in expr]
        out += [tuple(int(h[i:i + 2], 16) for i in (0, 2, 4)) for h in re.findall(r'(?:0x[fF]{2}|"#)([0-9a-fA-F]{6})\b', expr)]
        return out

    def base(cls):
        """The android class that a view class comes from."""
        while cls not in ANDROID_VIEWS:
            path = [p for p in (os.path.join(JAVA, cls.replace('.', '/') + '.java'),
                                os.path.join('stubs/java', cls.replace('.', '/') + '.java')) if os.path.exists(p)]
            if not path:
                return 'ViewGroup' if cls.endswith(('Layout', 'Pager', 'Banner')) else 'View'
            text = open(path[0], encoding='utf-8').read()
            m = re.search(r'class\s+\w+\s*(?:<[^>]*>)?\s+extends\s+([\w.]+)', text)
            cls = Src('', text, {}, set()).resolve(m.group(1), known) if m else 'View'
        return cls

    alltext = '\n'.join(s.text for s in srcs)
    idvalue = dict((n, v) for v, (t, n) in names.items() if t == 'id')

    for lay, views in plan.items():
        for i in views:
            if not owners[lay][i]:     # placed by tools/layouts.txt alone: the classes that look the id up
                owners[lay][i] = set(s.rel for s in srcs if i in s.ids)

    def finds(lay, i, pattern, alone=None):
        """What the classes that look the view up do to it: each match of pattern (its first group), {v} standing
        for the view (its field or variable, an array holding it, or findViewById of its id). A holder's fields
        are also reached from other classes (holder.field). With alone, only matches whose statements do not
        also call that on the view."""
        found = []
        for rel in owners[lay][i]:
            s = bysimple[rel]
            vs = set(s.vars.get(i, ()))
            vs |= set(a for a, items in s.arrays.items() if vs & set(x.strip() for x in items))
            refs_ = [(r'\b%s\s*(?:\[[^\]]*\])?' % v, s.text) for v in vs]
            refs_.append((r'findViewById\(\s*(?:R\.id\.%s|%s)\s*\)\s*\)?' % (i, idvalue.get(i, 'R.id.' + i)), s.text))
            if not s.layouts:
                refs_ += [(r'\.\s*%s\b' % v, alltext) for v in vs]
            for r, text in refs_:
                for m in re.finditer(pattern.replace('{v}', r), text):
                    if not alone or not re.search(r + alone, block(text, m.start())):
                        found.append(m.group(1) if m.groups() else m.group(0))
        return found

    TEXTS = {'TextView', 'Button', 'EditText', 'CheckBox', 'RadioButton', 'CheckedTextView', 'ToggleButton', 'Switch',
             'AutoCompleteTextView', 'Chronometer'}
    GROUPS = {'LinearLayout', 'RelativeLayout', 'FrameLayout', 'TableLayout', 'TableRow', 'GridLayout', 'RadioGroup',
              'AbsoluteLayout', 'ViewGroup'}
    made = set()
    FULL = '0dp" android:layout_weight="1'

    def view(lay, i, cls, height):
        """A view of the layout. What the code makes clickable or shows as a label, and gives no text, shows the
        words of its id on a plain colour of its own, 48dp high; an image it shows but gives none shows a plain
        colour; where the code switches the view's state, a selector of two colours shows it."""
        fill = cls in FILLS or cls.endswith('ListView') or cls.endswith('ViewPager')
        b = 'FillsView' if fill else base(cls)
        head = '<%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="%s"' % (cls, i, height)
        clicked = any(i in bysimple[rel].clicks for rel in owners[lay][i]) or \
            bool(finds(lay, i, r'{v}\s*\.\s*setOn(?:Long)?ClickListener\s*\('))
        texted = bool(finds(lay, i, r'{v}\s*\.\s*(?:setText|setHint|append)\s*\(|setFonts\(\s*{v}\s*,'))
        state = bool(finds(lay, i, r'{v}\s*\.\s*set(?:Enabled|Selected|Checked)\s*\('))
        # text colours that the code sets over the layout's background, and backgrounds it sets under the layout's ink
        pens = sum((colours_in(e) for e in finds(lay, i, r'{v}\s*\.\s*setTextColor\s*\(([^;]*)\)\s*;', r'\s*\.\s*setBackground')), [])
        grounds = sum((colours_in(e) for e in finds(lay, i, r'{v}\s*\.\s*setBackground(?:Color|Resource)\s*\(([^;]*)\)\s*;', r'\s*\.\s*setTextColor')), [])
        # views whose state the code switches, and whose ids differ only by a number (iv_1, iv_2), share their
        # two colours: which one is on shows
        key = re.sub(r'_?\d+$', '', i) if state else i
        bg = readable(colour(key) or (200, 200, 200), pens)
        bg2 = readable(other_state(bg), pens)
        fg = ink([bg, bg2] + grounds if state else [bg] + grounds)
        back = hexc(readable(bg, pens + [fg]))

        def states(size=None):
            """The view's two colours as a selector drawable, where the code switches its state."""
            if not state:
                return back
            made.add('state_' + key)
            ink_ = pens if size else pens + [fg]        # an image holds no word of its own
            open(os.path.join(RES, 'drawable', 'state_%s.xml' % key), 'w', encoding='utf-8').write(
                state_selector(readable(bg, ink_), readable(bg2, ink_), size))
            return '@drawable/state_' + key
        looks = ' android:minHeight="48dp" android:gravity="center" android:textColor="%s"' % hexc(fg)
        if words.get((lay, i), words.get(('*', i), '')) is None:
            head += ' android:visibility="gone"'     # tools/layouts.txt: it shows only where the code asks
        w = words.get((lay, i)) or word(i)
        text = ' android:text="%s"' % w
        if texted or finds(lay, i, r'{v}\s*\.\s*getText\s*\('):
            # the code's own text, or a pick that it reads back: the word is a hint that shows while there is none
            text = ' android:textColorHint="%s" android:hint="%s"' % (hexc(fg), w)
        if b == 'EditText':
            if not finds(lay, i, r'{v}\s*\.\s*setHint\s*\('):
                head += ' android:minHeight="48dp" android:textColorHint="#ff595959" android:hint="%s"' % w
        elif (b in TEXTS or cls == 'View') and (clicked or not texted and b != 'View'):
            head = head.replace('<View ', '<TextView ', 1)
            return ['    %s%s android:background="%s"%s />' % (head, looks, states(), text)]
        elif b in GROUPS and clicked and not finds(lay, i, r'{v}\s*\.\s*(?:addView|removeAllViews|removeView|getChild\w*)\s*\('):
            return ['    %s android:background="%s">' % (head, states()),
                    '        <TextView android:layout_width="match_parent" android:layout_height="wrap_content"%s%s />' % (looks, text),
                    '    </%s>' % cls]
        elif b in ('ImageView', 'ImageButton') and clicked and not state:
            # an image button shows its word until the code gives it an image
            head += ' android:src="@drawable/word_%s"' % i.lower()
        elif b in ('ImageView', 'ImageButton') and not finds(lay, i, r'{v}\s*\.\s*(?:setImage\w*|setBackground\w*)\s*\(|(?:display|load)\w*\([^;]*{v}\s*[,)]'):
            head = head.replace('layout_width="match_parent"', 'layout_width="wrap_content"')
            head += ' android:src="%s"' % states('24dp') + ('' if state else ' android:minWidth="48dp" android:minHeight="48dp"')
        if cls == 'View':
            head = head.replace('<View ', '<FrameLayout ', 1)  # a plain View that wraps its content would take all the room it is given
        return ['    %s />' % head]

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
        if lay not in screens:
            out.append('    android:background="#ffffffff"')     # rows, popups (over a dark veil) and headers: text reads on white
        if root == 'LinearLayout':
            out.append('    android:orientation="vertical"')
        out[-1] += '>'
        views = [(i, usable(t or 'View')) for i, t in plan.get(lay, {}).items()]
        fills = set(i for i, cls in views if cls in FILLS or cls.endswith(('ListView', 'ViewPager', 'Banner')))
        # a screen whose views can run past a phone's window (640dp, less a status bar and text that runs to more
        # lines than one) scrolls: its content goes into the scroll view that the code names for it, else into a
        # ScrollView; BaseActivity's title bar stays above it, and lists and pagers in it keep a height at which
        # their rows or pages show
        scroller = next((i for i, cls in views if base(cls) == 'ScrollView'), None)
        lines = dict((i, view(lay, i, cls, 'FILL' if i in fills else 'wrap_content')) for i, cls in views if i != scroller)
        tall = sum(0 if 'visibility="gone"' in lines[i][0] else 120 if i in fills else
                   48 if re.search(r'minHeight="48dp"|@drawable/word_', ''.join(lines[i])) else 20 for i in lines)
        if lay in screens and root == 'LinearLayout' and (scroller or tall > 560):
            bar = [i for i in lines if owners[lay][i] and all(r.endswith('base/BaseActivity.java') for r in owners[lay][i])]
            out += sum((lines[i] for i in bar), [])
            out += [l[:-3] + '>' for l in view(lay, scroller, dict(views)[scroller], FULL)] if scroller else \
                ['    <ScrollView android:layout_width="match_parent" android:layout_height="%s">' % FULL]
            out += ['        <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">']
            out += ['        ' + l.replace('FILL', '300dp') for i in lines if i not in bar for l in lines[i]]
            out += ['        </LinearLayout>', '    </%s>' % (dict(views)[scroller] if scroller else 'ScrollView')]
        else:
            for i, cls in views:
                # a pager has no height of its own: a banner, and a pager in a row, header or section that wraps its
                # content, keep one
                fixed = cls.endswith('Banner') or lay not in screens and cls.endswith('ViewPager')
                fill = '300dp' if fixed else FULL if root == 'LinearLayout' else 'wrap_content'
                out += [l.replace('FILL', fill) for l in (view(lay, i, cls, 'FILL') if i == scroller else lines[i])]
        out.append('</%s>' % root)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')
    for f in glob.glob(os.path.join(RES, 'layout', '*.xml')):
        for i in re.findall(r'android:id="@\+id/(\w+)"[^>]*@drawable/word_', open(f, encoding='utf-8').read()):
            made.add('word_' + i.lower())
            c = readable(colour(i) or (200, 200, 200), [])
            png_word(os.path.join(RES, 'drawable', 'word_%s.png' % i.lower()), word(i), c, ink([c]))
    for f in glob.glob(os.path.join(RES, 'drawable', 'state_*.xml')) + glob.glob(os.path.join(RES, 'drawable', 'word_*.png')):
        if os.path.basename(f)[:-4] not in made:
            os.remove(f)

    have = existing_values('dimen')
    append_values('dimens.xml', ['<dimen name="%s">%sdp</dimen>' % (n, (re.findall(r'\d+', n) or ['16'])[-1])
                                 for n in sorted(refs['dimen'] - have)])
    have = existing_values('string')
    for n in sorted(refs['string'] - have):
        print('string %s: write a short text that says what its name says in res/values/strings.xml' % n)
    append_values('strings.xml', ['<string name="%s">%s</string>' % (n, n.replace('_', ' ')) for n in sorted(refs['string'] - have)])
    have = existing_values('style')
    append_values('styles.xml', ['<style name="%s" />' % n for n in sorted(refs['style'] - have)])
    # a drawable whose state the code switches (or that its name calls a selector) is a selector of two colours;
    # the others a small solid image; text that the code colours on one stays readable
    pens, stateful = defaultdict(list), set(n for n in refs['drawable'] if 'selector' in n)
    for s in srcs:
        for m in re.finditer(r'\b(\w+)\s*(?:\[[^\]]*\])?\s*\.\s*set(?:Background|Image)\w*\s*\(([^;]*)\)\s*;', s.text):
            v, arg = m.groups()
            on = r'\b%s\s*(?:\[[^\]]*\])?\s*\.\s*' % v
            for d in re.findall(r'R\.drawable\.(\w+)', arg):
                # the text colours set on the same view in the same statements
                pens[d] += sum((colours_in(e) for e in re.findall(on + r'setTextColor\s*\(([^;]*)\)\s*;', block(s.text, m.start()))), [])
                if re.search(on + r'set(?:Enabled|Selected|Checked)\s*\(', s.text):
                    stateful.add(d)
    # a picture that the code sets on an image it makes clickable shows its own word; one that it sets through a
    # method's parameter (the title bar's back button, which BaseActivity.setTitleContent sets from each screen's
    # drawable) the view's word
    pictured = defaultdict(set)
    drawable = r'\s*(?:R\.drawable\.(\w+)|(21[0-9]{8}))\s*'

    def clicked(s, i, v, text):
        """Whether the class makes the view of id i, which its variable v holds, clickable."""
        return i in s.clicks or re.search(r'\b%s\s*\.\s*setOn(?:Long)?ClickListener' % v, text)
    for s in srcs:
        held = dict((v, i) for i, vs in s.vars.items() for v in vs)
        for m in re.finditer(r'\b(\w+)\s*\(([^()]*)\)\s*\{', s.text):
            body, params = block(s.text, m.end()), [p.split()[-1] for p in m.group(2).split(',') if p.strip()]
            for v, arg in re.findall(r'\b(\w+)\s*\.\s*setImageResource\s*\(\s*(\w+)\s*\)', body):
                if clicked(s, held.get(v), v, body):
                    for t in srcs if arg in params else ():
                        call = r'\b%s\s*\(' % m.group(1) + '(?:[^,()]*,)' * params.index(arg) + drawable + '[,)]'
                        for g1, g2 in re.findall(call, t.text):
                            pictured[g1 or names.get(int(g2), ('', ''))[1]].add(words.get(('*', held[v])) or word(held[v]))
        for v, g1, g2 in re.findall(r'\b(\w+)\s*\.\s*setImageResource\s*\(' + drawable + r'\)', s.text):
            n = g1 or names.get(int(g2), ('', ''))[1]
            if v in held and clicked(s, held[v], v, s.text):
                pictured[n].add(word(n))

    def placeholder(f):
        """A file of this script's: a solid image, a word's image or a selector of two colours."""
        if f.endswith('.png'):
            w, h = struct.unpack('>II', open(f, 'rb').read(24)[16:24])
            return (w, h) in ((8, 8), (24, 24)) or h == 48 and w % 12 == 10
        return '<item><shape><solid' in open(f, encoding='utf-8').read()
    for kind in ('drawable', 'mipmap'):
        for n in sorted(refs[kind]):
            have = glob.glob(os.path.join(RES, kind + '*', n + '.*'))
            if not all(placeholder(f) for f in have):
                continue            # art that is not a placeholder of this script
            for f in have:
                os.remove(f)
            c = readable(colour(n) or (200, 200, 200), pens[n])
            shown = pictured.get(n) if kind == 'drawable' else ()
            if shown and not pens[n]:
                png_word(os.path.join(RES, kind, n + '.png'), min(shown) if len(shown) == 1 else word(n), c, ink([c]))
            elif n in stateful:
                open(os.path.join(RES, kind, n + '.xml'), 'w', encoding='utf-8').write(
                    state_selector(c, readable(other_state(c), pens[n]), '24dp'))
            else:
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
