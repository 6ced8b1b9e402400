#!/usr/bin/env python3
"""Stand-in for the app's video server, which can't be had here. Standard library only.

It answers the app's requests from the data in videodata.json beside it: the top list and a
channel's catalogs (/videolist), a catalog's plays and search (/playlist), a play with its clips
(/cliplist), the flvcd page that gives a video page's download link (/flvcd), the pictures and
files in files/ (/pict/, /files/). Feedback (/feedback) and device info (/userinfo) are checked,
kept in memory and listed at /stored/feedback and /stored/userinfo.

Pages of outside sites (youku, tudou, letv, sohu, the ad config host) are answered when a request
comes in proxy form, with an absolute URL in its request line: the stored page, or 404.

    python3 stubs/videoserver.py [port]      (default 8760, as VideoConfig.SERVER_URL)
"""
import base64
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "videodata.json"), encoding="utf-8"))
STORED = {"feedback": [], "userinfo": []}
LOCK = threading.Lock()


def window(items, params):
    """The items from start, lsize of them; lsize -1 means all."""
    start = int(params.get("start", "0"))
    lsize = int(params.get("lsize", "-1"))
    return items[start:] if lsize < 0 else items[start:start + lsize]


def on_shelf(items, params):
    if params.get("shelf") == "on":
        return [i for i in items if i.get("shelf", 1) == 1]
    return items


class Handler(BaseHTTPRequestHandler):

    def absolute(self, path):
        return path if path.startswith("http") else "http://%s%s" % (self.headers["Host"], path)

    def play(self, p, with_clips=False):
        play = {k: v for k, v in p.items() if k != "clips"}
        play["pict"] = self.absolute(play["pict"])
        if with_clips:
            play["clips"] = [dict(c, sid=p["sid"]) for c in p.get("clips", [])]
        return play

    def plays_of(self, catalog_id, params):
        return on_shelf([p for p in DATA["plays"] if p["catalogId"] == catalog_id], params)

    def catalog(self, c, plays):
        return dict(c, pict=self.absolute(c["pict"]), plays=[self.play(p) for p in plays])

    def send(self, status, body, ctype="application/json; charset=utf-8", charset="utf-8"):
        if not isinstance(body, bytes):
            body = (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode(charset)
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.startswith("http://"):
            return self.outside_page()
        url = urlsplit(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/videolist":
            return self.videolist(params)
        if url.path == "/playlist":
            return self.playlist(params)
        if url.path == "/cliplist":
            found = [p for p in DATA["plays"] if str(p["sid"]) == params.get("sid")]
            if not found:
                return self.send(404, {"status": 404, "reason": "no such play"})
            return self.send(200, dict(self.play(found[0], True), status=200))
        if url.path == "/flvcd":
            return self.flvcd(url.query.partition("url=")[2])
        if url.path.startswith("/stored/") and url.path[8:] in STORED:
            with LOCK:
                return self.send(200, STORED[url.path[8:]])
        if url.path.startswith(("/pict/", "/files/")):
            name = os.path.join(HERE, "files", os.path.basename(url.path))
            if os.path.isfile(name):
                return self.send(200, open(name, "rb").read(), "application/octet-stream")
        self.send(404, {"status": 404, "reason": "not found"})

    def videolist(self, params):
        action = params.get("action")
        if action == "top":
            catalogs = [self.catalog(c, self.plays_of(c["id"], params))
                        for c in on_shelf([c for c in DATA["catalogs"] if c["isTop"]], params)]
        elif action == "catalog":
            channel = int(params.get("channel", "0"))
            catalogs = [self.catalog(c, []) for c in on_shelf(
                [c for c in DATA["catalogs"] if c["channel"] == channel and not c["isTop"]], params)]
        else:
            return self.send(400, {"status": 400, "reason": "unknown action"})
        catalogs = window(catalogs, params)
        self.send(200, {"status": 200, "type": action, "channel": int(params.get("channel", "0")),
                        "number": len(catalogs), "catalogs": catalogs})

    def playlist(self, params):
        if params.get("action") == "search":
            keyword = params.get("keyword", "")
            plays = on_shelf([p for p in DATA["plays"] if keyword and (
                keyword in p["name"] or keyword in p.get("keyword", ""))], params)
            answer = {"name": keyword, "type": "search", "number": len(plays)}
        else:
            found = [c for c in DATA["catalogs"] if str(c["id"]) == params.get("catalogId")]
            if not found:
                return self.send(404, {"status": 404, "reason": "no such catalog"})
            plays = self.plays_of(found[0]["id"], params)
            answer = dict(found[0], pict=self.absolute(found[0]["pict"]), number=len(plays))
        page = window(plays, params)
        answer.update(status=200, start=int(params.get("start", "0")), length=len(page),
                      plays=[self.play(p) for p in page])
        self.send(200, answer)

    def flvcd(self, page_url):
        """The flvcd page: for a video page it knows, the download address and its link."""
        name = DATA["flvcd"].get(page_url)
        lines = ["<html><head><title>flvcd</title></head><body>", "<p>%s</p>" % page_url]
        if name:
            lines += ["<p>下载地址：", '<a href="%s" target="_blank">%s</a></p>'
                      % (self.absolute("/files/" + name), name)]
        else:
            lines += ["<p>没有找到视频</p>"]
        self.send(200, "\n".join(lines + ["</body></html>"]), "text/html; charset=gbk", "gbk")

    def outside_page(self):
        page = DATA["pages"].get(self.path)
        if page is None:
            return self.send(404, "not found", "text/plain")
        charset = page.get("charset", "utf-8")
        body = page["body"] if isinstance(page["body"], str) else json.dumps(page["body"])
        self.send(200, body, page.get("type", "text/html") + "; charset=" + charset, charset)

    def do_POST(self):
        url = urlsplit(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length", "0")))
        try:
            if url.path == "/feedback":
                record = json.loads(body.decode("utf-8"))
                if not isinstance(record, dict) or not str(record.get("content", "")).strip():
                    raise ValueError("no feedback content")
            elif url.path == "/userinfo":
                record = json.loads(base64.b64decode(body).decode("utf-8"))
                if not isinstance(record, dict):
                    raise ValueError("no device info")
            else:
                return self.send(404, {"status": 404, "reason": "not found"})
        except ValueError as e:
            return self.send(200, {"status": 400, "action": url.path[1:], "reason": str(e)})
        record["query"] = params
        with LOCK:
            kind = STORED[url.path[1:]]
            kind.append(record)
            self.send(200, {"status": 200, "action": url.path[1:], "id": len(kind)})

    def log_message(self, fmt, *args):
        sys.stderr.write("videoserver: %s\n" % (fmt % args))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8760
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
