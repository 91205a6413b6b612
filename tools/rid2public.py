#!/usr/bin/env python3
"""Prints the <item>/<public> lines that pin every id of R$id.java (fields and the blank finals of its static block)."""
import re
import sys

src = open(sys.argv[1], encoding='utf-8').read()
ids = {}
for name, value in re.findall(r'public static final int (\w+)\s*=\s*(\d+)\s*;', src):
    ids[name] = int(value)
block = src[src.index('static {'):]
for name, value in re.findall(r'^\s*(\w+)\s*=\s*(\d+)\s*;', block, re.M):
    ids[name] = int(value)
for name, value in sorted(ids.items(), key=lambda kv: kv[1]):
    print('    <item type="id" name="%s"/>' % name)
    print('    <public type="id" name="%s" id="0x%08x"/>' % (name, value))
