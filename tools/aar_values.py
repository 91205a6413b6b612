#!/usr/bin/env python3
"""Makes the values of several AARs acceptable to Debian's aapt (aapt1) in one package call.

Usage: aar_values.py APP_RES AAR_RES...
APP_RES is read only; each AAR_RES is rewritten in place, in the order given:
- a top-level attr that an earlier res dir already declared is dropped; one with a format (or enum/flag values)
  that an earlier res dir defined is cut down to a bare reference inside a declare-styleable (aapt1 refuses a second definition);
- a framework attr (android:x) in a declare-styleable is only referenced, never given a format again;
- an attr named twice in one declare-styleable stands once;
- the shorthand <id name="x"/> that aapt1 does not know becomes <item type="id" name="x"/>.
"""
import os
import sys
import xml.etree.ElementTree as ET

ET.register_namespace('tools', 'http://schemas.android.com/tools')
ET.register_namespace('xliff', 'urn:oasis:names:tc:xliff:document:1.2')
ET.register_namespace('android', 'http://schemas.android.com/apk/res/android')


def defines(attr):
    return attr.get('format') is not None or len(list(attr)) > 0


def values_files(res):
    if not os.path.isdir(res):
        return []
    out = []
    for d in sorted(os.listdir(res)):
        if d.startswith('values'):
            full = os.path.join(res, d)
            out += [os.path.join(full, f) for f in sorted(os.listdir(full)) if f.endswith('.xml')]
    return out


def main(app_res, aar_res):
    seen = set()
    for i, res in enumerate([app_res] + aar_res):
        for path in values_files(res):
            tree = ET.parse(path)
            root = tree.getroot()
            changed = False
            for child in list(root):
                if child.tag == 'id':
                    child.tag = 'item'
                    child.set('type', 'id')
                    changed = True
                elif child.tag == 'attr':
                    name = child.get('name')
                    if name in seen and i > 0:
                        root.remove(child)
                        changed = True
                    else:
                        seen.add(name)
                elif child.tag == 'declare-styleable':
                    inside = set()
                    for attr in child.findall('attr'):
                        name = attr.get('name')
                        if name in inside:
                            child.remove(attr)
                            changed = True
                            continue
                        inside.add(name)
                        if name.startswith('android:') and defines(attr):
                            for k in list(attr):
                                attr.remove(k)
                            attr.attrib.pop('format', None)
                            changed = True
                        if not defines(attr):
                            continue
                        if name in seen and i > 0:
                            for k in list(attr):
                                attr.remove(k)
                            attr.attrib.pop('format', None)
                            changed = True
                        else:
                            seen.add(name)
            if changed:
                tree.write(path, encoding='utf-8', xml_declaration=True)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2:])
