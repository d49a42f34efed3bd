#!/usr/bin/env python3
"""androidx res beside the support library's, for build/aapt.sh.

easypermissions 3.0.0's settings dialog screen runs on androidx appcompat, whose resources carry the support
library's names (abc_screen_simple, Theme.AppCompat, ...) but name androidx classes. One aapt table can hold only
one of each, so in the copies of the androidx res every resource but attrs, styleables and ids gets the prefix
"androidx_", and references in those copies (and in the libraries built on androidx) follow. After aapt, the
androidx R classes point each name at the prefixed resource, so androidx code finds its own layouts and styles.
aapt 1 also refuses an enum/flag attr defined twice ("Attribute "fontStyle" already defined with incompatible
format"): such attrs that the support library already defines become plain references in the copies.

  androidx_res.py res <copies root> <folder that uses androidx res>... -- <support res folder>...
  androidx_res.py r <generated R root>
"""
import glob
import os
import re
import sys

PREFIX = "androidx_"
ATTR = re.compile(r'<attr(?: format="[^"]*")? name="([^"]+)"(?: format="[^"]*")?>.*?</attr>', re.S)
VALUE = re.compile(r'<(\w[\w-]*)([^<>]*?) name="([^"]+)"([^<>]*)>')
REF = re.compile(r'@(\w+)/([\w.]+)')
PARENT = re.compile(r'parent="([\w.]+)"')
KINDS = {"string-array": "array", "integer-array": "array"}


def kind_of(tag, attrs):
    """Resource type of a values element; None for a style's item."""
    if tag != "item":
        return KINDS.get(tag, tag)
    typed = re.search(r'type="(\w+)"', attrs)
    return typed.group(1) if typed else None


def res_type(path):
    """Resource type of a file from its folder name (drawable-v21 -> drawable)."""
    return os.path.basename(os.path.dirname(path)).split("-")[0]


def values_files(folder):
    return glob.glob(folder + "/values*/*.xml")


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def resources(folder):
    """(type, name) of each resource a res folder defines, attrs, styleables and ids left out."""
    found = set()
    for path in glob.glob(folder + "/*/*"):
        if res_type(path) != "values":
            found.add((res_type(path), os.path.basename(path).split(".")[0]))
    for path in values_files(folder):
        for tag, before, name, after in VALUE.findall(read(path)):
            kind = kind_of(tag, before + after)
            if kind not in (None, "attr", "declare-styleable", "id", "enum", "flag"):
                found.add((kind, name))
    return found


def rewrite(path, renamed, defined_attrs, own):
    def ref(m):
        return "@%s/%s%s" % (m.group(1), PREFIX, m.group(2)) if (m.group(1), m.group(2)) in renamed else m.group(0)

    def parent(m):
        return 'parent="%s%s"' % (PREFIX, m.group(1)) if ("style", m.group(1)) in renamed else m.group(0)

    def value(m):
        tag, before, name, after = m.groups()
        if own and (kind_of(tag, before + after), name) in renamed:
            name = PREFIX + name
        return '<%s%s name="%s"%s>' % (tag, before, name, after)

    text = REF.sub(ref, read(path))
    if res_type(path) == "values":
        text = PARENT.sub(parent, VALUE.sub(value, text))
        if own:
            text = ATTR.sub(lambda m: '<attr name="%s"/>' % m.group(1) if m.group(1) in defined_attrs else m.group(0), text)
    write(path, text)


def prepare_res(root, users, support):
    copies = glob.glob(root + "/*/res")
    renamed = set().union(*[resources(c) for c in copies]) if copies else set()
    defined_attrs = set()
    for folder in support:
        for path in values_files(folder):
            defined_attrs.update(ATTR.findall(read(path)))
    for folder in copies + users:
        for path in glob.glob(folder + "/*/*"):
            if path.endswith(".xml"):
                rewrite(path, renamed, defined_attrs, folder in copies)
            if folder in copies and res_type(path) != "values":
                os.rename(path, os.path.join(os.path.dirname(path), PREFIX + os.path.basename(path)))


def point_r(root):
    field = re.compile(r'(\s*public static final int )(\w+)=(0x[0-9a-f]+);')
    for path in glob.glob(root + "/androidx/**/R.java", recursive=True):
        out, block = [], []
        for line in read(path).splitlines(True):
            block.append(line)
            if line.strip() == "}":  # end of one nested class: its fields are single lines before it
                ids = {m.group(2): m for m in map(field.match, block) if m}
                # the unprefixed name takes the prefixed resource
                moved = {n[len(PREFIX):]: m for n, m in ids.items() if n.startswith(PREFIX)}
                block = [l for l in block if not (field.match(l) and field.match(l).group(2) in moved)]
                block[-1:-1] = ["%s%s=%s;\n" % (m.group(1), n, m.group(3)) for n, m in moved.items()]
                out += block
                block = []
        write(path, "".join(out + block))


if __name__ == "__main__":
    if sys.argv[1] == "res":
        cut = sys.argv.index("--")
        prepare_res(sys.argv[2], sys.argv[3:cut], sys.argv[cut + 1:])
    else:
        point_r(sys.argv[2])
