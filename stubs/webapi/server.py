#!/usr/bin/env python3
"""Stand-in for the app's web gallery API (an Airtable-style REST base that the real app reaches
at ApiKeys.URLKey.BaseURL with an API key); the real one can't be had, so this serves the same
JSON shapes from data.json beside this file.

Usage: python3 stubs/webapi/server.py [port]     (default 8080, binds 127.0.0.1)
Point the app at it with ApiClient.baseUrl = "http://127.0.0.1:<port>/v0/app/" (any base path
ending in "/" works). Paths, relative to the base:
  GET .../Category                -> {"records": [{"id", "createdTime", "fields": {"name"}}]}
  GET .../Gallery[?offset=N]      -> {"records": [page of PAGE_SIZE], "offset": "<next N>"};
                                     no "offset" key on the last page
  GET .../Gallery?view=lastFirst  -> {"records": [all, newest createdTime first]}
Gallery records: {"id", "createdTime", "fields": {"catid": [id], "url", "isfree": "1"|"0"}}.
Anything else is 404. The Authorization header is ignored.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

PAGE_SIZE = 3
DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")


def load():
    with open(DATA_FILE) as f:
        data = json.load(f)
    categories = [{"id": c["id"], "createdTime": c["createdTime"], "fields": {"name": c["name"]}}
                  for c in data["categories"]]
    gallery = [{"id": g["id"], "createdTime": g["createdTime"],
                "fields": {"catid": [g["catid"]], "url": g["url"],
                           "isfree": "1" if g["isfree"] else "0"}}
               for g in data["gallery"]]
    return categories, gallery


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        name = url.path.rsplit("/", 1)[-1]
        query = parse_qs(url.query)
        categories, gallery = load()
        if name == "Category":
            self.reply(200, {"records": categories})
        elif name == "Gallery" and query.get("view") == ["lastFirst"]:
            self.reply(200, {"records": sorted(gallery, key=lambda r: r["createdTime"], reverse=True)})
        elif name == "Gallery":
            start = int((query.get("offset") or ["0"])[0] or "0")
            body = {"records": gallery[start:start + PAGE_SIZE]}
            if start + PAGE_SIZE < len(gallery):
                body["offset"] = str(start + PAGE_SIZE)
            self.reply(200, body)
        else:
            self.reply(404, {"error": "NOT_FOUND"})

    def reply(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("web API stand-in on http://127.0.0.1:%d/ (any base path)" % port, flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
